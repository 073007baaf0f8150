/*
 * Drives MainActivity, ProfileActivity, the cropper's CropImageActivity and HelpScreenActivity
 * under Robolectric with native graphics, so test bitmaps are really encoded as JPEG. It then
 * checks the user record the backend holds. openProfileAfterLogin starts from MainActivity, which
 * opens the profile for a signed-in user. pickPhoto walks a slot through its chooser dialog, the
 * storage-permission request, the gallery or camera step and the crop screen, handing each result
 * back by hand. fillInAndSave fills the form and taps the save icon; the tests then read the user
 * with user() and use assertServed to confirm that each stored image URL returns a JPEG.
 */
package com.evrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evrolia.HelpScreens.HelpScreenActivity;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.Profile.ProfileActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The profile with its photos, and the first-run intro. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends BackendTest {

    /** After login: a new user fills in the profile with two gallery photos, saves, goes through the intro; later edits it from home. */
    @Test
    public void newUserCompletesProfileThenEditsItFromHome() throws Exception {
        JSONObject token = signIn("i7-1");
        String userId = token.getString("userId");
        ProfileActivity profile = openProfileAfterLogin();

        // The first photo asks for the storage permission (Nammu), the second has it already.
        pickPhoto(profile, R.id.fragment_your_eperience_parent_image_add_icon, jpeg(800, 600));
        // The slot's delete icon becoming visible is what the test waits on as the sign that the
        // upload finished.
        waitFor("the cover uploaded", () -> visible(profile, R.id.fragment_your_eperience_parent_image_delete_icon));
        pickPhoto(profile, R.id.fragment_your_eperience_second_add, jpeg(300, 500));
        waitFor("the second photo uploaded", () -> visible(profile, R.id.fragment_your_eperience_second_delete));

        fillInAndSave(profile);

        // With the intro never shown on this install, a first save finishes the profile screen and
        // starts HelpScreenActivity.
        waitFor("the intro", () -> profile.isFinishing());
        Intent intro = shadowOf(profile).getNextStartedActivity();
        assertEquals(HelpScreenActivity.class.getName(), intro.getComponent().getClassName());
        JSONObject saved = user(userId, token);
        assertEquals("Coffee first", saved.getString("tagline"));
        // The fields are joined into one string, so a mismatch shows every value at once.
        assertEquals("Acme|Baker|State U|Bachelor|female|29", saved.getString("companyName") + "|"
                + saved.getString("jobTitle") + "|" + saved.getString("university") + "|" + saved.getString("degree")
                + "|" + saved.getString("sex") + "|" + saved.getInt("age"));
        JSONObject cover = saved.getJSONObject("profilePic");
        assertEquals("flootsnaphy", cover.getString("container"));
        assertServed(cover);
        JSONArray images = saved.getJSONArray("images");
        // The cover is stored in profilePic, not images, so the second photo is the only entry in
        // images.
        assertEquals(1, images.length());
        assertServed(images.getJSONObject(0).getJSONObject("image"));

        // The intro: four slides, Next through them, then Done.
        HelpScreenActivity help = Robolectric.buildActivity(HelpScreenActivity.class, intro).setup().get();
        // Three Next taps move from slide 0 to slide 3, the fourth and last slide.
        for (int i = 0; i < 3; i++) {
            help.findViewById(R.id.next).performClick();
        }
        assertEquals(3, help.getPager().getCurrentItem());
        help.findViewById(R.id.done).performClick();
        Intent preferences = shadowOf(help).getNextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), preferences.getComponent().getClassName());
        // The intro passes the saved gender and age, and firstTime, on to the preferences screen.
        assertEquals(userId + "|female|firstTime|29", preferences.getStringExtra("userId") + "|"
                + preferences.getStringExtra("gender") + "|" + preferences.getStringExtra("firstTime") + "|"
                + preferences.getStringExtra("age"));

        // From home: the saved profile shows. A new tagline, a third photo, the stored second photo removed after that
        // upload and a fourth photo removed right after its upload are saved, and the screen goes back.
        ProfileActivity edit = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("home", "home")).setup().get();
        // The home extra opens the screen for editing, with the fields filled from the saved
        // profile.
        assertEquals("Coffee first", text(edit, R.id.fragment_your_eperience_tagline));
        assertEquals("Bachelor", text(edit, R.id.degree_name));
        assertTrue(((RadioButton) edit.findViewById(R.id.selected_female)).isChecked());
        assertTrue(visible(edit, R.id.fragment_your_eperience_parent_image_delete_icon));
        // In this editing mode the back icon is visible.
        assertTrue(visible(edit, R.id.fragment_profile_back_icon));
        // Another profile screen opened meanwhile, without "home", leaves this one as it is.
        Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup();
        pickPhoto(edit, R.id.fragment_your_eperience_third_cross_add, jpeg(400, 400));
        waitFor("the third photo uploaded", () -> visible(edit, R.id.fragment_your_eperience_third_cross_delete));
        // The stored second photo is removed after the third upload finished; with the fourth also
        // added and removed, only the third should remain in images.
        click(edit.findViewById(R.id.fragment_your_eperience_second_delete));
        pickPhoto(edit, R.id.fragment_your_eperience_fourth_cross_add, jpeg(500, 400));
        waitFor("the fourth photo uploaded", () -> visible(edit, R.id.fragment_your_eperience_fourth_cross_delete));
        click(edit.findViewById(R.id.fragment_your_eperience_fourth_cross_delete));
        type(edit, R.id.fragment_your_eperience_tagline, "Tea, then");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing earlier started activities lets the null check after the save show that the
        // save started nothing.
        shadowOf(edit).clearNextStartedActivities();
        // Saved from home, the screen finishes to go back instead of opening the intro or the
        // preferences.
        edit.findViewById(R.id.fragment_profile_setting_icon).performClick();
        waitFor("the screen to go back", () -> edit.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
        saved = user(userId, token);
        assertEquals("Tea, then", saved.getString("tagline"));
        images = saved.getJSONArray("images");
        assertEquals(1, images.length());
        assertServed(images.getJSONObject(0).getJSONObject("image"));
        // The cover descriptor must be unchanged, compared as whole JSON text.
        assertEquals(cover.toString(), saved.getJSONObject("profilePic").toString());
    }

    /** Once this install has shown the intro, a first save (here with a camera photo as the cover) opens the preferences. */
    @Test
    public void introSeenSaveOpensPreferences() throws Exception {
        JSONObject token = signIn("i7-3");
        // Marking the intro as seen in the HelpScreen file changes where the first save leads;
        // commit writes it at once, before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("HelpScreen", Context.MODE_PRIVATE).edit()
                .putBoolean("showHelpScreen", true).commit();
        ProfileActivity profile = openProfileAfterLogin();
        // A null picture picks the camera option, so no gallery result is handed back.
        pickPhoto(profile, R.id.fragment_your_eperience_parent_image, null);
        waitFor("the cover uploaded", () -> visible(profile, R.id.fragment_your_eperience_parent_image_delete_icon));
        fillInAndSave(profile);
        waitFor("the preferences", () -> profile.isFinishing());
        Intent preferences = shadowOf(profile).getNextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), preferences.getComponent().getClassName());
        assertEquals("female|firstTime", preferences.getStringExtra("gender") + "|" + preferences.getStringExtra("firstTime"));
        // The camera cover is also uploaded and served as a JPEG.
        assertServed(user(token.getString("userId"), token).getJSONObject("profilePic"));
    }

    /** What the form requires: a cover first, then each field; an incomplete form saves nothing. */
    @Test
    public void incompleteProfileShowsItsMessageAndSavesNothing() throws Exception {
        JSONObject token = signIn("i7-2");
        String userId = token.getString("userId");
        ProfileActivity profile = openProfileAfterLogin();
        // With no cover, save stops at its first check, whatever else has been typed.
        type(profile, R.id.fragment_your_eperience_tagline, "Hi");
        profile.findViewById(R.id.fragment_profile_setting_icon).performClick();
        assertEquals("Add Cover Image first", ShadowToast.getTextOfLatestToast());

        // A stored profile whose age is cleared.
        storeProfile(token, "Hi", "Acme");
        ProfileActivity edit = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("home", "home")).setup().get();
        // Waiting for the stored age to appear shows the profile has loaded into the form.
        waitFor("the stored profile", () -> "31".equals(text(edit, R.id.age)));
        // An empty age fails its check, so the changed tagline must not be saved either.
        type(edit, R.id.age, "");
        type(edit, R.id.fragment_your_eperience_tagline, "Changed");
        edit.findViewById(R.id.fragment_profile_setting_icon).performClick();
        assertEquals("Enter your age", ShadowToast.getTextOfLatestToast());
        // Idling lets posted work run, so the screen not finishing afterward means it really
        // stayed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        JSONObject saved = user(userId, token);
        // The stored tagline and age are still the earlier values.
        assertEquals("Hi|31", saved.getString("tagline") + "|" + saved.getInt("age"));
    }

    /** One account saves its profile and logs out; the next to log in on the device sees and saves only its own. */
    @Test
    public void nextAccountLoggedInOnTheDeviceStartsFromItsOwnProfile() throws Exception {
        JSONObject first = signIn("i16-1");
        storeProfile(first, "Hi", "Acme");
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home screen", () -> shadowOf(start).getNextStartedActivity() != null); // the profile is opened from there
        ProfileActivity edit = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("home", "home")).setup().get();
        waitFor("the stored profile", () -> "Acme".equals(text(edit, R.id.organisation_name)));
        // The first account's profile is saved through the editing screen before its session is
        // cleared.
        click(edit.findViewById(R.id.fragment_profile_setting_icon));
        waitFor("the save", edit::isFinishing);
        new SessionManager(RuntimeEnvironment.getApplication()).setAccessToken(null); // as the logout leaves it

        // The second account logs in through the API with its own token string, and its profile is
        // stored next.
        JSONObject second = (JSONObject) api("POST", "/AppUsers/loginWithFb", null, new JSONObject().put("accessToken", "i16-2"));
        storeProfile(second, "Hello", "Bakery");
        // The system property is set only around the Facebook login and cleared in finally, so it
        // cannot leak into other tests.
        System.setProperty("facebook.account", "i16-2");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.fragment_login_facebook_button).performClick();
            waitFor("the profile screen", () -> shadowOf(main).peekNextStartedActivity() != null);
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // The profile opened after that login must load the second account's stored fields,
            // not the first's.
            waitFor("the second account's profile", () -> "Bakery".equals(text(profile, R.id.organisation_name)));
            assertEquals("Hello", text(profile, R.id.fragment_your_eperience_tagline));
            click(profile.findViewById(R.id.fragment_profile_setting_icon));
            waitFor("the save", profile::isFinishing);
        } finally {
            System.clearProperty("facebook.account");
        }
        JSONObject saved = user(second.getString("userId"), second);
        // The cover name carries the second account's userId, showing the save did not reuse the
        // first account's profile.
        assertEquals("Hello|Bakery|" + second.getString("userId") + ".jpg", saved.getString("tagline") + "|" + saved.getString("companyName")
                + "|" + saved.getJSONObject("profilePic").getString("name"));
    }

    /** Stores a complete profile for the account, as a save from the app would. */
    private static void storeProfile(JSONObject token, String tagline, String companyName) throws Exception {
        // The cover is named after the userId and points at serverUrl plus /none.jpg, in the same
        // container an app upload uses.
        JSONObject cover = new JSONObject().put("container", "flootsnaphy").put("name", token.getString("userId") + ".jpg")
                .put("url", new JSONObject().put("unSignedUrl", serverUrl + "/none.jpg"));
        // The profile fields go inside a data object in the request body.
        api("POST", "/AppUsers/updateUserProfile", token.getString("id"), new JSONObject().put("data", new JSONObject()
                .put("profilePic", cover).put("tagline", tagline).put("companyName", companyName).put("jobTitle", "Baker")
                .put("university", "State U").put("degree", "Master").put("age", 31).put("sex", "male")));
    }

    /** The app's start with a saved session and no profile picture: MainActivity opens the profile (firstTime=login). */
    private static ProfileActivity openProfileAfterLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Peek polls without taking the intent; get then takes it, and firstTime equal to "login"
        // marks the start-after-login path.
        waitFor("the profile screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("login", intent.getStringExtra("firstTime"));
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /**
     * Taps a photo slot and takes the picture from the gallery (or the camera stand-in when
     * picture is null): the permission granted when it is asked, the gallery's answer handed
     * back, then the crop screen run and its answer handed back.
     */
    private static void pickPhoto(ProfileActivity profile, int slot, File picture) {
        profile.findViewById(slot).performClick();
        // The slot's click shows a chooser dialog: a non-null picture taps the gallery option, a
        // null one the camera option.
        ShadowDialog.getLatestDialog().findViewById(picture != null ? R.id.dialog_gallery : R.id.dialog_camera).performClick();
        ShadowActivity screen = shadowOf(profile);
        // Only a pick made before storage is granted enters this branch; once granted here, later
        // picks in the same test skip it.
        if (profile.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // Granting in the application shadow does not call the activity, so its result
            // callback is invoked by hand, as after the user accepts.
            profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        if (picture != null) {
            // The gallery step is an ACTION_GET_CONTENT request, and its answer carries a file Uri
            // to the JPEG.
            ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
            screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        } else {
            // The camera path hands back no result; idling lets the activity go on to request the
            // crop.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // The crop screen is built from the requested intent and set up; its result code and data
        // are then delivered to the profile as if it had returned.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        screen.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Types the fields, picks the degree in its dialog and the gender, and taps save. */
    private static void fillInAndSave(ProfileActivity profile) {
        type(profile, R.id.fragment_your_eperience_tagline, "Coffee first");
        type(profile, R.id.organisation_name, "Acme");
        type(profile, R.id.job_title_name, "Baker");
        type(profile, R.id.university_name, "State U");
        type(profile, R.id.age, "29");
        // The degree is chosen in a dialog: the bachelor option, then OK.
        profile.findViewById(R.id.degree_name).performClick();
        Dialog degrees = ShadowDialog.getLatestDialog();
        degrees.findViewById(R.id.bachelor).performClick();
        degrees.findViewById(R.id.dialog_jobtitle_ok).performClick();
        profile.findViewById(R.id.selected_female).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        profile.findViewById(R.id.fragment_profile_setting_icon).performClick();
    }

    private static File jpeg(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid-colour bitmap is written at JPEG quality 90 to a temp file in the app's files
        // directory, so a file Uri can reach it.
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = File.createTempFile("gallery", ".jpg", RuntimeEnvironment.getApplication().getFilesDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The stored image descriptor's URL serves a JPEG. */
    private static void assertServed(JSONObject image) throws Exception {
        // Fetches the stored unSignedUrl over HTTP and expects status 200 and an image/jpeg type.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                image.getJSONObject("url").getString("unSignedUrl")).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/jpeg", connection.getContentType());
        byte[] head = new byte[2];
        assertEquals(2, connection.getInputStream().read(head));
        // The first two bytes must be FF D8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, ((head[0] & 0xff) << 8) | (head[1] & 0xff));
    }

    private static JSONObject user(String userId, JSONObject token) throws Exception {
        // Reads the user record by id, authorized with the token's id.
        return (JSONObject) api("GET", "/AppUsers/" + userId, token.getString("id"), null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // Returns the EditText's current text as a String; an emptied field reads as "".
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
