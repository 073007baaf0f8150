/*
 * Robolectric tests of app launch and Facebook login, run against a running backend through
 * BackendTest's api, signIn and waitFor helpers. The Facebook account used by the login button
 * comes from the "facebook.account" system property, which each test sets before tapping. That
 * property and AppConfig.apiUrl are process-wide static state: both are saved when the class loads
 * and restored after every test. Each test waits for the activity MainActivity starts, then checks
 * the saved session, the Presenter's logged-in user, the push installation row on the backend, or
 * the toast shown when login fails.
 */
package com.evrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evrolia.Home.HomeActivity;
import com.evrolia.Login.LoginFragment;
import com.evrolia.Profile.ProfileActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Instant;

/** Start, log in with Facebook, register the device for push; from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {

    /**
     * Read once at class initialisation, before any test points the URL at a closed port.
     */
    private static final String API_URL = AppConfig.apiUrl;
    /**
     * Falls back to "10001" when the property was never set.
     */
    private static final String ACCOUNT = System.getProperty("facebook.account", "10001");

    @After
    public void resetSettings() {
        // Restoring both values after each test keeps an unreachable URL or a changed account from
        // leaking into later tests.
        AppConfig.apiUrl = API_URL;
        System.setProperty("facebook.account", ACCOUNT);
    }

    /** A fresh start, then a tap on the Facebook button as the given Facebook account. */
    private static ActivityController<MainActivity> tapFacebookLogin(String account) {
        // Set before the activity is built, so the button tap logs in as this account.
        System.setProperty("facebook.account", account);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.fragment_login_facebook_button).performClick();
        return main;
    }

    /** Back from the profile that MainActivity opened, which brings MainActivity to the front again. */
    private static MainActivity backFromProfile(ActivityController<MainActivity> main, Intent profile) {
        Robolectric.buildActivity(ProfileActivity.class, profile).setup().get().onBackPressed();
        // The pause, stop, restart, start and resume calls replay the lifecycle an activity goes
        // through when it returns to the front.
        return main.pause().stop().restart().start().resume().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForStarted(final Class<?> activity) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps it in a one-element
        // array; the class check follows once the wait ends.
        waitFor(activity.getSimpleName(), () -> (started[0] = nextStarted()) != null);
        assertEquals(activity.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void facebookLoginOpensTheProfileOfTheNewUser() {
        ActivityController<MainActivity> main = tapFacebookLogin("6060001");
        MainActivity activity = main.get();

        Intent profile = waitForStarted(ProfileActivity.class);
        // A "firstTime" value of "login" marks the profile as opened straight after login.
        assertEquals("login", profile.getStringExtra("firstTime"));
        SessionManager session = new SessionManager(activity);
        JSONObject user = (JSONObject) api("GET", "/AppUsers/" + session.getUserId(), session.getAccessToken(), null);
        assertEquals("6060001", user.optString("fbId"));
        // Presenter keeps the logged-in user under the key "loginUser"; its id must match the
        // saved session.
        assertEquals(session.getUserId(), Presenter.getInstance().getModel(AppUser.class, "loginUser").getId());
        assertNotNull(Robolectric.buildActivity(ProfileActivity.class, profile).setup().get()
                .findViewById(R.id.profile_activity));
        // back from the profile shows the login screen again
        assertFalse(backFromProfile(main, profile).isFinishing());
        // The login fragment is still in MainActivity's container after the user comes back from
        // the profile.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_activity) instanceof LoginFragment);
    }

    @Test
    public void loginRegistersThisDeviceForPush() throws Exception {
        JSONObject token = signInWithProfile("6060002", new JSONObject().put("name", "Asha").put("tagline", "Hi"));
        final String userId = token.getString("userId");
        // Clearing the saved token and the static installation makes the tap perform a fresh
        // login, and lets the wait below detect the installation it saves.
        new SessionManager(RuntimeEnvironment.getApplication()).setAccessToken(null);
        MainActivity.installation = null;

        tapFacebookLogin("6060002");

        waitForStarted(ProfileActivity.class);
        waitFor("the saved installation", () -> MainActivity.installation != null);
        // The installation is read without a token.
        final JSONObject installation = (JSONObject) api("GET", "/installations/" + MainActivity.installation.getId(), null, null);
        assertEquals(userId, installation.getString("userId"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), installation.getString("deviceToken"));
        assertEquals(AppConfig.pushNotificationTopic, installation.getString("appId"));
        assertEquals("android", installation.getString("deviceType"));
        // then the user goes back to the server (updateAttributes), keeping the profile it had
        final JSONObject[] user = new JSONObject[1];
        // The "updated" values are compared as strings; timestamps written in one fixed ISO-8601
        // format sort in time order, so the user must have been saved after the installation.
        waitFor("the user's update", () -> (user[0] = (JSONObject) api("GET", "/AppUsers/" + userId,
                token.getString("id"), null)).getString("updated").compareTo(installation.getString("updated")) > 0);
        assertEquals("Asha", user[0].getString("name"));

        // another account logs in on this device: the device's one installation moves to it
        new SessionManager(RuntimeEnvironment.getApplication()).setAccessToken(null);
        // A second account logs in on the same device without the app being reinstalled.
        tapFacebookLogin("6060012");
        waitForStarted(ProfileActivity.class);
        final String newUserId = new SessionManager(RuntimeEnvironment.getApplication()).getUserId();
        // The installation keeps its id and only its userId changes to the new user.
        waitFor("the installation's new user", () -> newUserId.equals(((JSONObject) api("GET",
                "/installations/" + installation.getString("id"), null, null)).getString("userId")));
        // Counting rows with this device token and the old userId must give zero, so no record
        // still ties the device to the first user.
        String deviceRecords = "/installations/count?where=" + URLEncoder.encode(new JSONObject()
                .put("deviceToken", installation.getString("deviceToken")).put("userId", userId).toString(), "UTF-8");
        assertEquals(0, ((JSONObject) api("GET", deviceRecords, null, null)).getInt("count"));
    }

    @Test
    public void loginWithoutNetworkOrBackendShowsAMessageAndStaysOnTheLoginScreen() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = tapFacebookLogin("6060003").get();
        // Running the main looper shows any toast the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        long sent = System.currentTimeMillis();
        // the account is new to the stand-in only now: the tap sent nothing
        JSONObject user = ((JSONObject) api("POST", "/AppUsers/loginWithFb", null,
                new JSONObject().put("accessToken", "6060003"))).getJSONObject("user");
        // If the offline tap had reached the backend, the account would already exist and its
        // "added" time would come before sent.
        assertTrue(Instant.parse(user.getString("added")).toEpochMilli() >= sent);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Nothing listens on port 1, so every request fails to connect; the app is expected to
        // show "Try Again".
        AppConfig.apiUrl = "http://127.0.0.1:1/api";
        tapFacebookLogin("6060004");
        waitFor("the error message", () -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));

        // Neither failed tap started a screen or saved a token.
        assertNull(nextStarted());
        assertNull(new SessionManager(activity).getAccessToken());
    }

    @Test
    public void restartWithASavedSessionSkipsTheLogin() throws Exception {
        // The profile picture carries only a defaultUrl.
        JSONObject picture = new JSONObject().put("url", new JSONObject().put("defaultUrl", "/a.jpg"));
        signInWithProfile("6060005", new JSONObject().put("name", "Bea").put("profilePic", picture));
        // A "type" extra on the launch intent must reach home unchanged, as a notification tap
        // would deliver it.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "chat");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // With a saved session MainActivity never adds the login fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName()));
        assertEquals("chat", waitForStarted(HomeActivity.class).getStringExtra("type"));
        assertEquals("Bea", Presenter.getInstance().getModel(AppUser.class, "loginUser").getName());

        // the backend can't be reached: the user kept on the device goes on
        AppConfig.apiUrl = "http://127.0.0.1:1/api";
        // Home still opens on the user saved on the device even though the backend is unreachable.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForStarted(HomeActivity.class);
        // The URL is restored before the rest of the test, which needs the backend again.
        AppConfig.apiUrl = API_URL;

        // a profile not set up yet; back from it leaves the app
        signIn("6060006");
        // signIn saves a session for an account with no profile, so MainActivity opens the profile
        // with firstTime "login".
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent profile = waitForStarted(ProfileActivity.class);
        assertEquals("login", profile.getStringExtra("firstTime"));
        // Unlike in the login case, going back from this profile finishes MainActivity.
        assertTrue(backFromProfile(main, profile).isFinishing());
    }

    /** The Facebook account logged in on the stand-in with the given profile (as another device did). */
    private static JSONObject signInWithProfile(String account, JSONObject profile) throws Exception {
        // signIn answers the access token object; its id authorises the profile update that
        // follows.
        JSONObject token = signIn(account);
        api("POST", "/AppUsers/updateUserProfile", token.getString("id"),
                new JSONObject().put("ctx", new JSONObject()).put("data", profile));
        return token;
    }
}
