/*
 * Drives PreferenceActivity and AddPreferenceActivity under Robolectric against the backend, and
 * checks both the screens and the CurrentPreferences record stored afterward. Geocoder is shadowed
 * so that every lookup throws; the @Before method grants fine location, enables GPS and sets a
 * fixed last-known network location, so any address the add screen shows comes without the
 * platform geocoder. The helpers pair up: openAddScreen pauses and stops the preferences
 * controller while the add screen runs, and done restarts and resumes it, as when one screen
 * covers another. storedPreference reads the backend record, so assertions check what was saved
 * and not only what is shown.
 */
package com.evrolia.Preferences;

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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.evrolia.BackendTest;
import com.evrolia.Home.HomeActivity;
import com.evrolia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Date preferences and date searches, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreferencesTest.DeviceWithoutGeocoder.class)
public class PreferencesTest extends BackendTest {

    /** A device without a geocoding service: the add screen falls back to the web geocoder. */
    @Implements(Geocoder.class)
    public static class DeviceWithoutGeocoder {
        /**
         * Every reverse lookup by coordinates fails with an IOException, so the screen cannot get
         * its address from Geocoder.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            throw new IOException("Service not Available");
        }

        /**
         * Lookups by place name fail the same way, which closes the other Geocoder path.
         */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            throw new IOException("Service not Available");
        }
    }

    /**
     * Kept as a field so a test can turn the GPS provider off, or move the last known location,
     * after device() has set them.
     */
    private LocationManager locationManager;

    /** The device stands by the Art Institute, with the location on and allowed. */
    @Before
    public void device() {
        // Granted before any activity is built, so the screens' location reads are not held up by
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is the provider reported enabled, while the fix is stored under the network
        // provider; the mistakes test turns GPS off to get the turn-on dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(41.8797);
        here.setLongitude(-87.6238);
        // 41.8797, -87.6238 is the point whose address the first test expects in the add screen's
        // field.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void chosenPreferencesAreStoredOpenHomeAndShowAgain() throws Exception {
        JSONObject token = signIn("pref-1001");
        // A new male user of 28 comes from the intro: women are ticked, ages 18 to 33.
        ActivityController<PreferenceActivity> prefs = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("userId", token.getString("userId")).putExtra("gender", "male")
                        .putExtra("firstTime", "firstTime").putExtra("age", "28")).setup();
        Activity screen = prefs.get();
        // The screen loads asynchronously; wait until the defaults built from the gender and age
        // extras are applied before reading the age label.
        waitFor("the preference loaded", () -> checkBox(screen, R.id.fragment_preferences_woman_checkbox).isChecked());
        // In both tests the default top age is the given age plus five (28 gives 33, 30 gives 35),
        // and the bottom is 18.
        assertEquals("18 - 33", text(screen, R.id.fragment_preferences_age_range));
        CrystalRangeSeekbar ages = (CrystalRangeSeekbar) screen.findViewById(R.id.fragment_preferences_age_rangebar);
        // Setting the bar minimum to 0 still shows 18, so the screen holds the lower end at 18.
        ages.setMinStartValue(0).setMaxStartValue(33).apply();
        assertEquals("18 - 33", text(screen, R.id.fragment_preferences_age_range));

        click(checkBox(screen, R.id.fragment_preferences_woman_checkbox));
        click(checkBox(screen, R.id.fragment_preferences_man_checkbox));
        // 24 to 35 is what the stored ageRange later reads back as min and max.
        ages.setMinStartValue(24).setMaxStartValue(35).apply();

        // Search 1: here (the address comes from the geocoder), tomorrow 10AM-2PM, up to 3 miles.
        Activity add = openAddScreen(prefs);
        // The address is filled in from the device location after the screen opens, so wait for
        // any text before comparing.
        waitFor("the address of here", () -> text(add, R.id.search_location_autocomplete1).length() > 0);
        assertEquals("The Art Institute of Chicago , 111 S Michigan Ave , Chicago , United States",
                text(add, R.id.search_location_autocomplete1));
        pickDay(add, R.id.fragment_add_preference_tomorrow_checkbox, R.id.fragment_add_preference_tomorrow_time_rangebar, 10, 14);
        ((CrystalSeekbar) add.findViewById(R.id.fragment_add_preference_distance_rangebar)).setMinStartValue(30).apply();
        assertEquals("0.2miles - 3miles", text(add, R.id.fragment_add_preference_distance_range));
        done(prefs, add);
        // The first search added lands in the fifth slot, and the next search added fills the slot
        // above it, the fourth.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fifth_search_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.distance_fifth_expire).getVisibility());
        assertEquals("The Art Institute of Chicago , 111 S Michigan Ave , Chicago , United States",
                text(screen, R.id.address_one_of_fifth));
        // Bar hours 10 and 14 show in twelve-hour form as 10AM - 2PM.
        assertEquals("10AM - 2PM", text(screen, R.id.Tomorrow_days_name_of_fifth_time));

        // Search 2: Navy Pier from the place picker, the day after tomorrow 6PM-9PM.
        Activity add2 = openAddScreen(prefs);
        waitFor("the address of here", () -> text(add2, R.id.search_location_autocomplete1).length() > 0);
        // Tapping the address field starts the place picker; nextScreen skips intents without a
        // component to reach it.
        click(add2.findViewById(R.id.search_location_autocomplete1));
        Intent picker = nextScreen(add2);
        // The picker's answer is handed back by hand. The field shows place_address, not
        // place_name, and the coordinates travel with it.
        shadowOf(add2).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("place_name", "Navy Pier").putExtra("place_address", "600 E Grand Ave, Chicago, IL 60611")
                .putExtra("place_latitude", 41.8917).putExtra("place_longitude", -87.6086));
        assertEquals("600 E Grand Ave, Chicago, IL 60611", text(add2, R.id.search_location_autocomplete1));
        // Hours 18 to 21 show as 6PM - 9PM and are stored as minTime 18 and maxTime 21.
        pickDay(add2, R.id.fragment_add_preference_after_tomorrow_checkbox, R.id.fragment_add_preference_after_tomorrow_time_rangebar, 18, 21);
        done(prefs, add2);
        assertEquals("600 E Grand Ave, Chicago, IL 60611", text(screen, R.id.address_one_of_fourth));
        assertEquals("6PM - 9PM", text(screen, R.id.after_tomorrow_days_name_of_fourth_time));

        // The first search is removed; Search stores the rest and opens the home screen.
        click(screen.findViewById(R.id.delete_fifth_search));
        // Deleting the fifth slot's search hides that layout, while the Navy Pier search stays in
        // the fourth slot.
        assertEquals(View.GONE, screen.findViewById(R.id.fifth_search_layout).getVisibility());
        click(screen.findViewById(R.id.fragment_preferences_search));
        // A one-element array lets the polling lambda hand back the intent it found, because
        // captured locals must be effectively final.
        Intent[] home = new Intent[1];
        waitFor("the home screen", () -> {
            // Search saves to the backend before starting home, so each poll advances the main
            // looper by 100 ms to let posted and delayed work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (home[0] = nextScreen(screen)) != null;
        });
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        // The preferences screen finishes itself once it starts home.
        assertTrue(screen.isFinishing());
        // Building home from the captured intent checks that the screen starts with what
        // PreferenceActivity handed it.
        Robolectric.buildActivity(HomeActivity.class, home[0]).setup();

        // The values are read back from the backend, not the screen, to show they were saved.
        JSONObject stored = storedPreference(token);
        assertEquals(true, stored.getJSONObject("genderPreference").get("male"));
        assertEquals(false, stored.getJSONObject("genderPreference").get("female"));
        assertEquals("24", stored.getJSONObject("ageRange").get("min").toString());
        assertEquals("35", stored.getJSONObject("ageRange").get("max").toString());
        JSONArray schedule = stored.getJSONArray("availableSchedule");
        // Only one search is stored, because the deleted one was dropped before the save.
        assertEquals(1, schedule.length());
        JSONObject search = schedule.getJSONObject(0);
        assertEquals("600 E Grand Ave, Chicago, IL 60611", search.getString("geoLocationLabel"));
        // geoPoint keeps the picker's coordinates, not the device's location.
        assertEquals(41.8917, search.getJSONObject("geoPoint").getDouble("latitude"), 1e-9);
        assertEquals(-87.6086, search.getJSONObject("geoPoint").getDouble("longitude"), 1e-9);
        // Search 2 never moved the distance bar, so the expected 90 × 160 = 14400 is that bar's
        // untouched value at 160 per unit.
        assertEquals(90 * 160, search.getInt("distanceMax"));
        JSONArray days = search.getJSONArray("preferedDate");
        assertEquals(1, days.length());
        // The date is compared by prefix because it may carry more than the day; day(2, ...) is
        // the day after tomorrow in local time.
        assertTrue(days.getJSONObject(0).getString("date").startsWith(day(2, "yyyy-MM-dd")));
        assertEquals(18, days.getJSONObject(0).getInt("minTime"));
        assertEquals(21, days.getJSONObject(0).getInt("maxTime"));

        // Reopened from home, the screen shows what was chosen.
        Activity again = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("userId", token.getString("userId"))).setup().get();
        // Opened with only the userId extra, the screen loads the stored preference instead of
        // defaults, so wait for the slot to be filled.
        waitFor("the stored preference", () -> text(again, R.id.address_one_of_fifth).length() > 0);
        assertTrue(checkBox(again, R.id.fragment_preferences_man_checkbox).isChecked());
        assertFalse(checkBox(again, R.id.fragment_preferences_woman_checkbox).isChecked());
        assertEquals("24 - 35", text(again, R.id.fragment_preferences_age_range));
        // The single stored search fills the fifth slot again and the fourth stays hidden; its
        // hours are read from that slot's Todays time view.
        assertEquals("600 E Grand Ave, Chicago, IL 60611", text(again, R.id.address_one_of_fifth));
        assertEquals(View.GONE, again.findViewById(R.id.fourth_search_layout).getVisibility());
        assertEquals("6PM - 9PM", text(again, R.id.Todays_name_of_fifth_time));
    }

    @Test
    public void aStoredSearchAtWholeNumberCoordinatesShowsAgain() throws Exception {
        JSONObject token = signIn("pref-1005");
        // Replaces the stored schedule with two searches. The second sits at whole-number
        // coordinates 41 and -88, which JSON carries as integers rather than decimals, and the
        // screen must still read them.
        api("POST", "/CurrentPreferences/updateCurrentPreference", token.getString("id"), new JSONObject()
                .put("currentPreferenceId", storedPreference(token).getString("id"))
                .put("preferenceObj", new JSONObject().put("availableSchedule", new JSONArray()
                        .put(new JSONObject().put("geoLocationLabel", "Navy Pier")
                                .put("geoPoint", new JSONObject().put("latitude", 41.8917).put("longitude", -87.6086)))
                        .put(new JSONObject().put("geoLocationLabel", "Somewhere in Illinois")
                                .put("geoPoint", new JSONObject().put("latitude", 41).put("longitude", -88))))));
        Activity screen = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("userId", token.getString("userId")).putExtra("age", "30")).setup().get();
        // Searches map onto slots from the bottom: the first stored fills the fifth slot and the
        // second the fourth.
        waitFor("the stored searches", () -> text(screen, R.id.address_one_of_fourth).equals("Somewhere in Illinois"));
        assertEquals("Navy Pier", text(screen, R.id.address_one_of_fifth));
    }

    @Test
    public void mistakesShowTheirMessageAndChangeNothing() throws Exception {
        JSONObject token = signIn("pref-1002");
        ActivityController<PreferenceActivity> prefs = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("userId", token.getString("userId")).putExtra("age", "30")).setup();
        Activity screen = prefs.get();
        // With age 30 and no gender extra, the defaults give 18 - 35 and no gender ticked.
        waitFor("the preference loaded", () -> text(screen, R.id.fragment_preferences_age_range).equals("18 - 35"));

        // The add screen with the GPS off asks to turn it on, and Done then adds no search.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity add = openAddScreen(prefs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Turn ON your GPS Connection", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // Done without a location adds nothing, so all five slots must stay hidden.
        done(prefs, add);
        for (int slot : new int[]{R.id.first_search_layout, R.id.second_search_layout, R.id.third_search_layout,
                R.id.fourth_search_layout, R.id.fifth_search_layout}) {
            assertEquals(View.GONE, screen.findViewById(slot).getVisibility());
        }

        // No gender ticked: Search says so, stores nothing and stays.
        click(screen.findViewById(R.id.fragment_preferences_search));
        // The toast is the only feedback, and it must name the missing gender.
        assertEquals("Select Your Gender", ShadowToast.getTextOfLatestToast());
        // A second of looper time lets any delayed navigation run, so the null check that follows
        // means Search really did not move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextScreen(screen));
        JSONObject stored = storedPreference(token);
        // The record exists but has no genderPreference and an empty schedule, so nothing was
        // written.
        assertFalse(stored.has("genderPreference"));
        assertEquals(0, stored.getJSONArray("availableSchedule").length());
    }

    @Test
    public void aPointFarFromEveryPlaceGetsNoAddress() throws Exception {
        JSONObject token = signIn("pref-1004");
        Location paris = new Location(LocationManager.NETWORK_PROVIDER);
        paris.setLatitude(48.8584);
        paris.setLongitude(2.2945);
        // A last known location far from every place the backend knows, so the lookup has no
        // address to return.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, paris);
        ActivityController<PreferenceActivity> prefs = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("userId", token.getString("userId")).putExtra("age", "30")).setup();
        waitFor("the preference loaded", () -> text(prefs.get(), R.id.fragment_preferences_age_range).equals("18 - 35"));
        Activity add = openAddScreen(prefs);
        // The stand-in answers within milliseconds; a second on, the address is still empty.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(add, R.id.search_location_autocomplete1));
    }

    @Test
    public void homeTabSavesWhenLeft() throws Exception {
        JSONObject token = signIn("pref-1003");
        // Home is built with no extras; its preference tab hosts the same views, and their ids are
        // looked up through home.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.fragment_home_preference_layout));
        // The no-preference layout exists only once the tab's view is created, hence the null
        // check before reading its visibility.
        waitFor("the preference loaded", () -> home.findViewById(R.id.no_preference_layout) != null
                && home.findViewById(R.id.no_preference_layout).getVisibility() == View.VISIBLE);
        // Inside home the Search button is hidden, so leaving the tab is the only way to save.
        assertEquals(View.GONE, home.findViewById(R.id.fragment_preferences_search).getVisibility());
        click(checkBox(home, R.id.fragment_preferences_woman_checkbox));

        // Another tab replaces the preferences, which are saved on the way out.
        click(home.findViewById(R.id.fragment_home_dates_layout));
        // Switching tabs replaces the preference view, and its save reaches the backend later, so
        // the stored record is polled.
        waitFor("the saved preference", () -> storedPreference(token).has("genderPreference"));
        assertEquals(true, storedPreference(token).getJSONObject("genderPreference").get("female"));
        // No screen is started, because the save happens in place.
        assertNull(nextScreen(home));
    }

    private static JSONObject storedPreference(JSONObject token) throws Exception {
        // The where filter on appUserId is URL-encoded into the query string; the token's id
        // authorizes the call and its userId selects the record.
        return (JSONObject) api("GET", "/CurrentPreferences/findOne?filter=" + URLEncoder.encode(
                new JSONObject().put("where", new JSONObject().put("appUserId", token.getString("userId"))).toString(), "UTF-8"),
                token.getString("id"), null);
    }

    /** The add control opens the add screen, over the preferences screen. */
    private static Activity openAddScreen(ActivityController<PreferenceActivity> prefs) {
        // nextScreen skips intents without a component, so the intent it returns here must name
        // AddPreferenceActivity.
        click(prefs.get().findViewById(R.id.fragment_preferences_discover_setting_add_button));
        Intent intent = nextScreen(prefs.get());
        assertEquals(AddPreferenceActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the preferences controller before building the add screen matches a
        // real screen change, so done can later run restart and resume.
        prefs.pause().stop();
        Activity add = Robolectric.buildActivity(AddPreferenceActivity.class, intent).setup().get();
        // Runs whatever the add screen posted to the main looper during setup before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /** Done closes the add screen and the preferences screen comes back. */
    private static void done(ActivityController<PreferenceActivity> prefs, Activity add) {
        // next_floating is Done and must finish the add screen; restarting and resuming the
        // preferences controller is what lets that screen show the new search on return.
        click(add.findViewById(R.id.next_floating));
        assertTrue(add.isFinishing());
        prefs.restart().resume();
    }

    /** Only the given day is ticked, with its hours. */
    private static void pickDay(Activity add, int checkBoxId, int hoursId, int from, int to) {
        for (int box : new int[]{R.id.fragment_add_preference_today_checkbox, R.id.fragment_add_preference_tomorrow_checkbox,
                R.id.fragment_add_preference_after_tomorrow_checkbox}) {
            // Each box is toggled by a click, so its handler runs, and only when its state differs
            // from the wanted one; that leaves the chosen day as the only one ticked.
            if (checkBox(add, box).isChecked() != (box == checkBoxId)) {
                click(checkBox(add, box));
            }
        }
        ((CrystalRangeSeekbar) add.findViewById(hoursId)).setMinStartValue(from).setMaxStartValue(to).apply();
    }

    /** The next screen the activity started, past its permission requests; null when none. */
    private static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            // Started intents with no component, such as permission requests, are discarded until
            // one that names a screen is found, or none is left.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static String day(int fromToday, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends; the formatter uses the default
        // locale and time zone.
        calendar.add(Calendar.DAY_OF_YEAR, fromToday);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    private static CheckBox checkBox(Activity activity, int id) {
        return (CheckBox) activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        // A null text reads as an empty string, so callers can call length() or equals() without a
        // null check.
        return text == null ? "" : text.toString();
    }
}
