/*
 * Robolectric tests that drive the home screen against a running backend, using the api, signIn
 * and waitFor helpers inherited from BackendTest. The static helpers create accounts through
 * loginWithFb and updateUserProfile, set date preferences and record likes. They then start
 * MainActivity with the saved session, capture the HomeActivity intent it fires and build that
 * activity. Each test presses buttons, sends synthetic touch events or clicks menu items, advances
 * the paused main looper, and polls either the views or the backend's stored rows until the
 * expected state appears. Account ids, sexes and age ranges are chosen so that, within this file,
 * each deck holds only the users its test names.
 */
package com.evrolia.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.evrolia.BackendTest;
import com.evrolia.Chat.ChatActivity;
import com.evrolia.ConfirmDate.ConfirmActivity;
import com.evrolia.EvroLia.FlootActivity;
import com.evrolia.Login.LoginFragment;
import com.evrolia.MainActivity;
import com.evrolia.Match.MatchActivity;
import com.evrolia.R;
import com.evrolia.SessionManager;
import com.evrolia.UserDetails.ImageSwipZoom.ImageZoomInSwipActivity;
import com.evrolia.UserDetails.UserDetailsActivity;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTest {

    /** Logs an account in on the stand-in and gives it a profile; answers its access token. */
    static JSONObject user(String account, String name, String sex, int age) throws Exception {
        // The account string is sent as the Facebook access token, so the same string always logs
        // in the same backend user. The answer's id is the access token and its userId is the
        // user's id; every other helper reads the token from these two fields.
        JSONObject token = (JSONObject) api("POST", "/AppUsers/loginWithFb", null,
                new JSONObject().put("accessToken", account));
        // Both unSignedUrl and defaultUrl carry this one download URL, named after the account, in
        // the backend's pics container.
        String url = serverUrl + "/api/containers/pics/download/" + account + ".jpg";
        JSONObject pic = new JSONObject().put("container", "pics").put("name", account + ".jpg")
                .put("url", new JSONObject().put("unSignedUrl", url).put("defaultUrl", url));
        // The same picture object is the profile picture and the single entry of images, so a
        // fresh user has exactly one gallery image.
        api("POST", "/AppUsers/updateUserProfile", token.getString("id"), new JSONObject().put("data",
                new JSONObject().put("name", name).put("sex", sex).put("age", age).put("profilePic", pic)
                        .put("images", new JSONArray().put(new JSONObject().put("image", pic)))));
        return token;
    }

    /** Sets the account's date preference: the gender it looks for and an age range. */
    static void prefer(JSONObject token, String sex, int min, int max) throws Exception {
        // Takes the first stored preference row of the user; getJSONObject(0) throws a
        // JSONException if the backend holds none.
        JSONArray prefs = find("CurrentPreferences", "{\"appUserId\":\"" + token.getString("userId") + "\"}", token);
        // Exactly one gender flag is true when sex is "male" or "female"; any other string sets
        // both flags to false.
        api("POST", "/CurrentPreferences/updateCurrentPreference", token.getString("id"), new JSONObject()
                .put("currentPreferenceId", prefs.getJSONObject(0).getString("id"))
                .put("preferenceObj", new JSONObject()
                        .put("genderPreference", new JSONObject().put("male", sex.equals("male")).put("female", sex.equals("female")))
                        .put("ageRange", new JSONObject().put("min", min).put("max", max))));
    }

    /**
     * The row's liker comes from the token, not from the body: the tests later look for the row
     * under likedBy equal to the caller. The status is "like" or "unlike".
     */
    static void like(JSONObject token, String likedTo, String status) throws Exception {
        api("POST", "/DateMatchHistories/updateCreateDateMatchHistory", token.getString("id"),
                new JSONObject().put("likedTo", likedTo).put("status", status));
    }

    /** The stored rows of a model that fit the where filter (JSON). */
    static JSONArray find(String plural, String where, JSONObject token) throws Exception {
        // The filter is URL-encoded as a whole, but where is spliced in raw, so callers must pass
        // valid JSON with quoted strings. The cast expects the backend to answer with an array.
        return (JSONArray) api("GET", "/" + plural + "?filter=" + java.net.URLEncoder.encode("{\"where\":" + where + "}", "UTF-8"),
                token.getString("id"), null);
    }

    /** Runs the main looper on for the given time, as the app's delayed steps wait. */
    static void later(long millis) {
        // In paused-looper mode this runs every task posted to the main thread whose time falls
        // within the window, plus the ones they post in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs the account in on this device, which has granted home its storage permission. */
    static void signInHere(String account) throws Exception {
        // The grant is made on the application shadow before signing in, so every activity created
        // later sees the permission already held and no request dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(account);
    }

    /** Starts the app with the caller's saved session, as a user opens it, up to home. */
    static HomeActivity openHome(String account) throws Exception {
        signInHere(account);
        // The launch intent carries no extras, so home opens on its plain deck.
        return startHome(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    /** Starts MainActivity with the launch intent and then the home screen it starts. */
    static ActivityController<HomeActivity> startHome(Intent launch) {
        // setup() runs MainActivity through create, start and resume; with a saved session it
        // starts HomeActivity without waiting for input on the main thread.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in a
        // one-element array; a lambda cannot assign a local variable.
        waitFor("home to be started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Building home from the captured intent passes along its extras, such as a notification's
        // id and type.
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
    }

    /**
     * Reads the "name, age" label of the first card found under the swipe view, for example "Ann,
     * 72". It answers null once no card with that label is left.
     */
    static String topCard(Activity home) {
        TextView name = home.findViewById(R.id.fragment_home_like_swipeView).findViewById(R.id.nameAgeTxt);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void swipingLikesOneWhoLikedBackIntoAMatchAndPassesTheOther() throws Exception {
        // Sam prefers women aged 71 to 73, so Ann (72) and Bea (73) fit. Carl (72) is excluded by
        // sex.
        JSONObject me = user("i9s1", "Sam", "male", 71);
        JSONObject ann = user("i9s2", "Ann", "female", 72);
        JSONObject bea = user("i9s3", "Bea", "female", 73);
        user("i9s4", "Carl", "male", 72);
        prefer(me, "female", 71, 73);
        // Ann likes Sam before he opens the app, so his like of Ann must turn her row into a
        // match.
        like(ann, me.getString("userId"), "like");

        HomeActivity home = openHome("i9s1");
        later(50);
        waitFor("the first card", () -> "Ann, 72".equals(topCard(home)));

        // The 800 ms that follow let the card's swipe run to its end before the next card is
        // expected on top.
        home.findViewById(R.id.fragment_home_like).performClick();
        later(800);
        waitFor("the second card", () -> "Bea, 73".equals(topCard(home)));
        String where = "{\"likedBy\":\"" + ann.getString("userId") + "\",\"likedTo\":\"" + me.getString("userId") + "\"}";
        // The row checked is Ann's own row, likedBy Ann and likedTo Sam; the test expects its
        // status to change to "match" rather than a second row to appear.
        waitFor("the match", () -> find("DateMatchHistories", where, me).getJSONObject(0).getString("status").equals("match"));
        String match = "{\"dateMatchHistoryId\":\"" + find("DateMatchHistories", where, me).getJSONObject(0).getString("id") + "\"}";
        // A match is expected to leave exactly one UserMatchHistory and two FlootNotifications
        // tied to that row.
        assertEquals(1, find("UserMatchHistories", match, me).length());
        assertEquals(2, find("FlootNotifications", match, me).length());

        home.findViewById(R.id.fragment_home_dislike).performClick();
        later(800);
        waitFor("the pass", () -> find("DateMatchHistories", "{\"likedBy\":\"" + me.getString("userId") + "\",\"likedTo\":\""
                + bea.getString("userId") + "\",\"status\":\"unlike\"}", me).length() == 1);
        // With both women swiped the deck is empty: no card label is left, the no-match layout
        // shows and the like/dislike buttons are gone.
        assertNull(topCard(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_no_matchfound_parent_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragment_home_like_dislike_layout).getVisibility());
    }

    /** Drags the top card sideways by dx pixels and lets it go. */
    static void drag(Activity home, float dx) {
        // The gesture starts at x 400, y 5 and moves in four equal steps 10 ms apart. With dx 300
        // the moves land at 475, 550, 625 and 700, and the release comes at 700 after 50 ms.
        View deck = home.findViewById(R.id.fragment_home_like_swipeView);
        long now = android.os.SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 5, 0));
        for (int step = 1; step <= 4; step++) {
            deck.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 400 + dx * step / 4, 5, 0));
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400 + dx, 5, 0));
    }

    @Test
    public void dragsLikeAndPassAndTheHomeTabReloadsTheDeckWithoutThoseSwiped() throws Exception {
        // Eve (81) and Fay (82) fit Wes's range of 81 to 82. Gia is created only after the first
        // swipe.
        JSONObject me = user("i9w1", "Wes", "male", 81);
        JSONObject eve = user("i9w2", "Eve", "female", 81);
        JSONObject fay = user("i9w3", "Fay", "female", 82);
        prefer(me, "female", 81, 82);
        HomeActivity home = openHome("i9w1");
        later(50);
        waitFor("the first card", () -> "Eve, 81".equals(topCard(home)));

        // A 300-pixel drag to the right counts as a like, and a drag to the left as a pass; the
        // backend row proves which one was recorded.
        drag(home, 300);
        waitFor("the like", () -> find("DateMatchHistories", "{\"likedBy\":\"" + me.getString("userId") + "\",\"likedTo\":\""
                + eve.getString("userId") + "\",\"status\":\"like\"}", me).length() == 1);
        // Gia joins after the deck was loaded, so she can only appear if switching tabs fetches
        // the deck again.
        user("i9w4", "Gia", "female", 81);
        // Opening the dates tab and then the home tab reloads the deck. Eve, already liked, must
        // be left out of it, so Fay comes first.
        home.findViewById(R.id.fragment_home_dates_layout).performClick();
        later(50);
        home.findViewById(R.id.fragment_home_bottom_floot_home_layout).performClick();
        later(50);
        waitFor("the deck again", () -> "Fay, 82".equals(topCard(home)));

        drag(home, -300);
        waitFor("the pass", () -> find("DateMatchHistories", "{\"likedBy\":\"" + me.getString("userId") + "\",\"likedTo\":\""
                + fay.getString("userId") + "\",\"status\":\"unlike\"}", me).length() == 1);
        // No wait is needed here: Gia was in the reloaded deck, so she is on top as soon as Fay is
        // passed.
        assertEquals("Gia, 81", topCard(home));
    }

    @Test
    public void withNobodyWhoFitsHomeShowsTheNoMatchLayout() throws Exception {
        JSONObject me = user("i9e1", "Ed", "male", 84);
        // No user in this file is aged 97 or 98, so the backend returns an empty deck for Ed.
        prefer(me, "female", 97, 98);
        HomeActivity home = openHome("i9e1");
        later(50);
        waitFor("the no-match layout", () -> home.findViewById(R.id.fragment_home_no_matchfound_parent_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.fragment_home_like_dislike_layout).getVisibility());
    }

    @Test
    public void aCardOpensTheUsersDetailsAndAPhotoOpensTheZoomScreen() throws Exception {
        JSONObject me = user("i9d1", "Dan", "male", 74);
        JSONObject dee = user("i9d2", "Dee", "female", 75);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An all-black 300 by 400 JPEG is encoded in memory to give Glide a real image to decode.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The picture is uploaded to the pics container as the multipart field "file". The
        // answer's result.files.file[0] describes the stored file and is used unchanged as Dee's
        // new profile picture.
        String uploaded = new OkHttpClient().newCall(new Request.Builder().url(serverUrl + "/api/containers/pics/upload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "dee.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray())).build()).build()).execute().body().string();
        JSONObject pic = new JSONObject(uploaded).getJSONObject("result").getJSONObject("files").getJSONArray("file").getJSONObject(0);
        // Only profilePic changes; images still holds the picture set up by user(). The details
        // carousel is then expected to count two photos.
        api("POST", "/AppUsers/updateUserProfile", dee.getString("id"), new JSONObject().put("data", new JSONObject().put("profilePic", pic)));
        prefer(me, "female", 74, 76);
        HomeActivity home = openHome("i9d1");
        later(50);
        waitFor("the card", () -> "Dee, 75".equals(topCard(home)));
        ImageView photo = home.findViewById(R.id.fragment_home_like_swipeView).findViewById(R.id.profileImageView);
        // The wait ends once Glide has set a decoded bitmap. The height check shows that layout
        // gave the photo a real size.
        waitFor("the card's photo", () -> photo.getDrawable() instanceof GlideBitmapDrawable);
        assertTrue(photo.getHeight() > 0);

        home.findViewById(R.id.fragment_home_like_swipeView).findViewById(R.id.user_details_layout).performClick();
        // The details screen is started from the card's context, so its intent is taken from the
        // application shadow.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        UserDetailsActivity detailsActivity = Robolectric.buildActivity(UserDetailsActivity.class, details).setup().get();
        waitFor("the user's details", () -> "Dee".equals(((TextView) detailsActivity.findViewById(R.id.user_details_user_name)).getText().toString()));
        // Age and the sex initial share one label, for example 75 and female give "75 F".
        assertEquals("75 F", ((TextView) detailsActivity.findViewById(R.id.user_name_age)).getText().toString());
        // The carousel's first child is taken to be the ViewPager that holds the photos.
        ViewPager photos = (ViewPager) ((ViewGroup) detailsActivity.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(2, photos.getAdapter().getCount());

        // Page 1 is selected and the looper run briefly so the second photo is laid out before its
        // child is clicked.
        photos.setCurrentItem(1);
        later(10);
        photos.getChildAt(1).performClick();
        Intent zoom = shadowOf(detailsActivity).getNextStartedActivity();
        assertEquals(ImageZoomInSwipActivity.class.getName(), zoom.getComponent().getClassName());
        ImageZoomInSwipActivity zoomActivity = Robolectric.buildActivity(ImageZoomInSwipActivity.class, zoom).setup().get();
        ViewPager pager = zoomActivity.findViewById(R.id.image_zoom_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The zoom screen opens on the photo that was tapped: two pages, with page 1 current.
        assertEquals(1, pager.getCurrentItem());

        // A pinch sent through the pager zooms the photo shown; a one-finger drag turns the page.
        View shown = pager.getChildAt(pager.getChildAt(0).getLeft() == pager.getScrollX() ? 0 : 1);
        // shown is the pager child whose left edge equals the current scroll offset, that is the
        // page on screen. The pinch below is checked against that child's scale.
        long now = android.os.SystemClock.uptimeMillis();
        // A new PointerProperties has id 0, so only the second finger needs its id set to 1.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // The sequence is first finger down, second finger down (pointer index 1 packed into the
        // action bits), two moves, then second finger up.
        int[] pinch = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT};
        for (int step = 0; step < pinch.length; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // Over steps 0 to 4 the fingers move apart, from x 200 and 300 to x 40 and 460. Their
            // gap grows from 100 to 420 pixels, which reads as a zoom-in.
            at[0].x = 200 - step * 40;
            at[1].x = 300 + step * 40;
            at[0].y = at[1].y = 300;
            // The first event carries only one pointer, as a real first touch would; every later
            // one carries both.
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, pinch[step], step == 0 ? 1 : 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The remaining finger lifts where it last was, at x 40, which ends the gesture.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 40, 300, 0));
        assertTrue(shown.getScaleX() > 1);
        // The pinch must zoom without turning the page, so the pager stays on page 1.
        assertEquals(1, pager.getCurrentItem());
        now += 200;
        // A one-finger drag from x 100 to x 500, in 100-pixel steps, pulls the previous page into
        // view, so the pager lands on page 0.
        for (int step = 0; step <= 4; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100 + step * 100, 300, 0));
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aCardAndTheDetailsShowEducationAndSexWithoutAJobOrAnAge() throws Exception {
        JSONObject me = user("i9u1", "Ugo", "male", 76);
        // Age 0 together with a preferred range of 0 to 0 puts Una in Ugo's deck. The details
        // screen then shows her sex without an age.
        JSONObject una = user("i9u2", "Una", "female", 0);
        api("POST", "/AppUsers/updateUserProfile", una.getString("id"), new JSONObject().put("data",
                new JSONObject().put("university", "State U").put("degree", "Master")));
        prefer(me, "female", 0, 0);
        HomeActivity home = openHome("i9u1");
        later(50);
        waitFor("the card", () -> "Una, 0".equals(topCard(home)));
        View card = home.findViewById(R.id.fragment_home_like_swipeView);
        // The card joins university and degree with a comma.
        assertEquals("State U, Master", ((TextView) card.findViewById(R.id.education_details_text)).getText().toString());

        card.findViewById(R.id.user_details_layout).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserDetailsActivity detailsActivity = Robolectric.buildActivity(UserDetailsActivity.class, details).setup().get();
        waitFor("the user's details", () -> "Una".equals(((TextView) detailsActivity.findViewById(R.id.user_details_user_name)).getText().toString()));
        // With age 0 only the sex initial is shown.
        assertEquals("F", ((TextView) detailsActivity.findViewById(R.id.user_name_age)).getText().toString());
        // With no job set, the job line shows the degree and the university instead.
        assertEquals("Master from State U", ((TextView) detailsActivity.findViewById(R.id.job_title_name)).getText().toString());
    }

    @Test
    public void eachMenuItemOpensItsScreenOrIntent() throws Exception {
        user("i9m1", "Mo", "male", 77);
        HomeActivity home = openHome("i9m1");
        // Each row holds the menu id as a string, the "for" extra expected on the started intent,
        // and the simple name of the fragment FlootActivity is expected to show.
        String[][] screens = {{"" + R.id.menu_termand_condition, "TermAndCondition", "TermAndConditionFragment"},
                {"" + R.id.menu_contact_us, "contactUs", "ContactUsFragment"}, {"" + R.id.menu_about_us, "AboutUs", "AboutUsFragment"}};
        for (String[] screen : screens) {
            assertTrue(shadowOf(home).clickMenuItem(Integer.parseInt(screen[0])));
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screen[1], intent.getStringExtra("for"));
            FlootActivity floot = Robolectric.buildActivity(FlootActivity.class, intent).setup().get();
            // The first fragment in FlootActivity's manager must be the one that matches the "for"
            // extra.
            assertEquals(screen[2], floot.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        }
        // Rate us opens the Play Store page of the app's package through a market: URI.
        shadowOf(home).clickMenuItem(R.id.menu_rate_us);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.evrolia", market.getDataString());
        // Share wraps an ACTION_SEND in a chooser; its text must end with the store details path
        // of the package.
        shadowOf(home).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.evrolia"));
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        user("i9l1", "Lou", "male", 78);
        HomeActivity home = openHome("i9l1");
        // The token is read before logout so the backend's refusal of it can be checked
        // afterwards.
        String token = new SessionManager(home).getAccessToken();
        shadowOf(home).clickMenuItem(R.id.menu_logout);
        waitFor("home to close", home::isFinishing);
        assertLoggedOut(home, token);
    }

    @Test
    public void logoutLeavesTheSameWayWhenTheServerNoLongerTakesTheSession() throws Exception {
        user("i9l2", "Liv", "female", 78);
        HomeActivity home = openHome("i9l2");
        String token = new SessionManager(home).getAccessToken();
        // The session is ended on the backend first, so the app's own logout request is refused.
        // The test expects the same result on screen and on the device.
        api("POST", "/AppUsers/logout", token, null);
        shadowOf(home).clickMenuItem(R.id.menu_logout);
        waitFor("home to close", home::isFinishing);
        assertLoggedOut(home, token);
    }

    /**
     * Home must start MainActivity, which then shows the login fragment. The saved token must be
     * gone and the local AppUser table empty, and the backend must refuse the old token; api is
     * expected to throw IllegalStateException on that refusal.
     */
    static void assertLoggedOut(HomeActivity home, String token) {
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentById(R.id.main_activity) instanceof LoginFragment);
        assertNull(new SessionManager(home).getAccessToken());
        AppUserRepository repository = new SessionManager(home).getRestAdapter().createRepository(AppUserRepository.class);
        // The repository needs its storage attached before getDb() can be queried.
        repository.addStorage(home);
        assertEquals(0, repository.getDb().count__db());
        try {
            api("POST", "/AppUsers/updateUserProfile", token, new JSONObject());
            fail("the server still takes the old access token");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void aNotificationOpensTheScreenItsTypeNames() throws Exception {
        user("i9n1", "Nia", "female", 79);
        signInHere("i9n1");
        // A notification tap arrives at MainActivity with id and type extras. startHome passes
        // them on to home, which for "matched" opens MatchActivity with the id as
        // dateMatchHistoryId.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", "dmh1").putExtra("type", "matched");
        ActivityController<HomeActivity> home = startHome(tap);
        assertOpened(home.get(), MatchActivity.class, "dmh1");

        // The same dispatch works on a running home through onNewIntent: "confirmed" opens
        // ConfirmActivity and "chat" opens ChatActivity.
        home.newIntent(new Intent().putExtra("id", "dmh2").putExtra("type", "confirmed"));
        assertOpened(home.get(), ConfirmActivity.class, "dmh2");
        home.newIntent(new Intent().putExtra("id", "dmh3").putExtra("type", "chat"));
        assertOpened(home.get(), ChatActivity.class, "dmh3");
        home.newIntent(new Intent().putExtra("id", "dmh4").putExtra("type", "unknown"));
        home.newIntent(new Intent());
        // Neither an unknown type nor an intent with no extras starts any screen.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    /**
     * Consumes the next started intent and checks both its target class and the id it carries.
     */
    static void assertOpened(Activity home, Class<?> screen, String dateMatchHistoryId) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(dateMatchHistoryId, intent.getStringExtra("dateMatchHistoryId"));
    }
}
