/*
 * Tests the match and confirmed-date screens and the two home-tab lists against the backend server
 * that BackendTest starts. person creates a fresh account with a profile and one search over
 * chosen days and hours; match, confirmed and direct api calls then set up DateMatchHistory
 * records as the other users would. Each screen is opened as a dates-tab row, a notification or
 * the launcher opens it, and the checks compare its texts, started intents and toasts with what
 * stored() reads back from the server. Taps go through dispatchTouchEvent on the parent, and
 * waitFor idles the main looper until the app's replies arrive.
 */
package com.evrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrolia.Chat.ChatActivity;
import com.evrolia.ConfirmDate.ConfirmActivity;
import com.evrolia.ConfirmDate.ConfirmDateFragment;
import com.evrolia.Home.HomeActivity;
import com.evrolia.Match.MatchActivity;
import com.evrolia.Preferences.PreferenceActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

import java.net.URLEncoder;
import java.time.Duration;

/** A match confirmed or cancelled, the confirmed date, the two date lists. */
@RunWith(RobolectricTestRunner.class)
public class DatesTest extends BackendTest {

    /**
     * Static and only ever incremented, so each person in the class gets a new login key and no
     * two tests share an account on the long-lived server.
     */
    private static int accounts;

    /** A user of the stand-in with a profile and one search, signed in there with its own token. */
    static class Person {
        /**
         * fb is the login key, token the access token id, id the user id and name the profile
         * name.
         */
        String fb, token, id, name;
    }

    /** Days ahead of today that the person searches a date on, each from minTime to maxTime. */
    private static Person person(String name, int minTime, int maxTime, int... days) throws Exception {
        Person p = new Person();
        // For example, the third person created gets "i10-3".
        p.fb = "i10-" + (++accounts);
        p.name = name;
        JSONObject token = (JSONObject) api("POST", "/AppUsers/loginWithFb", null, new JSONObject().put("accessToken", p.fb));
        p.token = token.getString("id");
        p.id = token.getString("userId");
        // Every person is 27 and female, with a picture reference, so the screens and lists have a
        // full profile to show.
        api("POST", "/AppUsers/updateUserProfile", p.token, new JSONObject().put("data", new JSONObject()
                .put("name", name).put("age", 27).put("sex", "female")
                .put("profilePic", new JSONObject().put("container", "pics").put("name", "none.jpg"))));
        // Finds the person's CurrentPreference by appUserId; its id is needed by the update below,
        // so one must exist for the new account.
        JSONObject pref = (JSONObject) api("GET", "/CurrentPreferences/findOne?filter="
                + URLEncoder.encode("{\"where\":{\"appUserId\":\"" + p.id + "\"}}", "UTF-8"), p.token, null);
        JSONArray dates = new JSONArray();
        // Each day offset becomes one entry; days 1 and 2 with hours 10 and 12, for example, give
        // tomorrow and the day after, each 10 to 12.
        for (int day : days) {
            dates.put(new JSONObject().put("date", DateTime.now().plusDays(day).toString()).put("minTime", minTime).put("maxTime", maxTime));
        }
        // Every person gets the same label, place and distance, so only the days and hours differ
        // between them.
        JSONObject search = new JSONObject().put("geoLocationLabel", "Chicago").put("preferedDate", dates).put("distanceMax", 4000)
                .put("geoPoint", new JSONObject().put("latitude", 41.88).put("longitude", -87.62));
        api("POST", "/CurrentPreferences/updateCurrentPreference", p.token, new JSONObject()
                .put("currentPreferenceId", pref.getString("id"))
                .put("preferenceObj", new JSONObject().put("availableSchedule", new JSONArray().put(search))));
        return p;
    }

    /** a likes b, then b likes a: the stand-in makes the match; answers its DateMatchHistory. */
    private static JSONObject match(Person a, Person b) throws Exception {
        // a likes first, and the tests rely on a being the one whose confirmation is stored as
        // confirmationUser1.
        api("POST", "/DateMatchHistories/updateCreateDateMatchHistory", a.token, new JSONObject().put("likedTo", b.id).put("status", "like"));
        // Only b's like completes the match, so its answer is the DateMatchHistory that is
        // returned.
        return (JSONObject) api("POST", "/DateMatchHistories/updateCreateDateMatchHistory", b.token, new JSONObject().put("likedTo", a.id).put("status", "like"));
    }

    private static JSONObject stored(Person p, String dateMatchHistoryId) {
        return (JSONObject) api("GET", "/DateMatchHistories/" + dateMatchHistoryId, p.token, null);
    }

    /** MatchActivity as a dates-tab row opens it for `me`, the partner being `other`. */
    private static AppCompatActivity openMatch(Person me, Person other, String dateMatchHistoryId) throws Exception {
        return matchScreen(me, other, dateMatchHistoryId).get();
    }

    private static ActivityController<MatchActivity> matchScreen(Person me, Person other, String dateMatchHistoryId) throws Exception {
        signIn(me.fb);
        // The partner's id, name, age and gender, and the user's own appUserId, are passed in the
        // intent as a dates-tab row does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class)
                .putExtra("dateMatchHistoryId", dateMatchHistoryId).putExtra("id", other.id).putExtra("name", other.name)
                .putExtra("age", "27").putExtra("gender", "female").putExtra("ageGender", "27 F").putExtra("appUserId", me.id);
        // setup runs the activity through create, start and resume, so its first requests are
        // already sent.
        return Robolectric.buildActivity(MatchActivity.class, intent).setup();
    }

    /** Until both the venue and the match have come in (the schedule, or the ask to pick a time). */
    private static void waitForMatch(Activity screen) {
        // Done when the venue heading has text and either the schedule shows or the button reads
        // "Change Time", the state where a time must still be picked.
        waitFor("the match loaded", () -> text(screen, R.id.fragment_match_address_head_text).getText().length() > 0
                && (text(screen, R.id.fragment_match_schedule_date_time).getText().length() > 0
                || text(screen, R.id.fragment_match_confirm_button).getText().toString().equals("Change Time")));
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * The dialog variant answers the text itself rather than the view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bothConfirmTheSameDayAndTheDateIsConfirmed() throws Exception {
        // Same days, hours that don't meet: the first to confirm picks a day in the dialog.
        Person ann = person("Ann", 10, 12, 1, 2), bea = person("Bea", 14, 16, 1, 2);
        String id = match(ann, bea).getString("id");

        AppCompatActivity screen = openMatch(ann, bea, id);
        waitForMatch(screen);
        // The map tap's navigation URI must carry the stored datePlace's lat and lng, so the
        // screen used the server's place.
        click(screen.findViewById(R.id.fragment_match_map));
        JSONObject at = stored(ann, id).getJSONObject("datePlace").getJSONObject("latLong");
        assertEquals("google.navigation:q=" + at.getDouble("lat") + "," + at.getDouble("lng"),
                shadowOf(screen).getNextStartedActivity().getData().toString());
        // The hours of the two don't meet, so confirming opens the dialog for picking a day.
        click(screen.findViewById(R.id.fragment_match_confirm_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox first = dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_first);
        CheckBox second = dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_date_second);
        tap(first);
        // After tapping first and then second only second is checked, so the two choices exclude
        // each other.
        tap(second);
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        click(dialog.findViewById(R.id.dialog_confirm_dates_confirm));
        waitFor("ann's confirmation stored", () -> stored(ann, id).has("confirmationUser1"));
        // One side's confirmation already sets the status to "meeting confirmed", while
        // confirmationUser2 stays absent until Bea confirms.
        assertEquals("meeting confirmed", stored(ann, id).getString("status"));
        assertFalse(stored(ann, id).has("confirmationUser2"));

        AppCompatActivity other = openMatch(bea, ann, id);
        // Bea's screen names Ann as the one waiting for her.
        waitFor("the waiting heading", () -> text(other, R.id.fragment_match_you_found_text).getText().toString()
                .equals("Ann is waiting for your Confirmation"));
        // With the day already picked, Bea's confirm goes straight to the server without a dialog.
        click(other.findViewById(R.id.fragment_match_confirm_button));
        waitFor("bea's confirmation stored", () -> stored(bea, id).has("confirmationUser2"));
        JSONObject date = stored(bea, id);
        // The stored schedule starts at 14, the start of Bea's own hours, not Ann's 10.
        assertEquals(14, date.getJSONObject("scheduleTime").getInt("minTimeHour"));
        // The first ten characters of an ISO date are yyyy-MM-dd, so both confirmations are on the
        // same day.
        assertEquals(date.getJSONObject("confirmationUser1").getString("scheduleDate").substring(0, 10),
                date.getJSONObject("confirmationUser2").getString("scheduleDate").substring(0, 10));

        // Runs the delayed steps that come after the confirmation, which bring in the
        // confirmed-date view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor("the confirmed date shown", () -> {
            // The match screen's fragment slot now holds ConfirmDateFragment with the confirmed
            // heading.
            Fragment f = other.getSupportFragmentManager().findFragmentById(R.id.match_fragment);
            return f instanceof ConfirmDateFragment && text(other, R.id.fragment_confirm_date_hurry_up_text).getText().toString()
                    .equals("Hurray! Your date has been confirmed!");
        });
        assertEquals(date.getJSONObject("datePlace").getString("name"),
                text(other, R.id.fragment_confirm_date_address_head_text).getText().toString());
    }

    @Test
    public void secondDateOnATakenDayAsksFirst() throws Exception {
        // All three search the same day and hours, so Ann's two matches fall on one day.
        Person ann = person("Ann", 10, 16, 1), bea = person("Bea", 10, 16, 1), cat = person("Cat", 10, 16, 1);
        String first = match(ann, bea).getString("id"), second = match(ann, cat).getString("id");
        AppCompatActivity screen = openMatch(ann, bea, first);
        waitForMatch(screen);
        click(screen.findViewById(R.id.fragment_match_confirm_button));
        waitFor("the first date stored", () -> stored(ann, first).has("confirmationUser1"));

        AppCompatActivity next = openMatch(ann, cat, second);
        waitForMatch(next);
        click(next.findViewById(R.id.fragment_match_confirm_button));
        // Confirming a second date on a day already taken asks "Multiples Dates?" first.
        waitFor("the multiple dates question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_notes)).getText().toString().equals("Multiples Dates?"));
        // Nothing is stored for the second date while the question is open.
        assertFalse(stored(ann, second).has("confirmationUser1"));
        // OK lets the second confirmation go through.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_ok));
        waitFor("the second date stored", () -> stored(ann, second).has("confirmationUser1"));
    }

    @Test
    public void aMatchScreenConfirmsItsOwnDateAndMayBeLeftMeanwhile() throws Exception {
        Person ann = person("Ann", 10, 16, 1), bea = person("Bea", 10, 16, 1), cat = person("Cat", 10, 16, 1);
        String first = match(ann, bea).getString("id"), second = match(ann, cat).getString("id");
        ActivityController<MatchActivity> screen = matchScreen(ann, bea, first);
        waitForMatch(screen.get());
        // A second match screen, its confirm tapped before its match has come in.
        whileRequestsHeld(requests -> click(openMatch(ann, cat, second).findViewById(R.id.fragment_match_confirm_button)));

        // The animation view is captured before the screen is destroyed, so its visibility can be
        // read after.
        View animation = screen.get().findViewById(R.id.fragment_match_confirm_date);
        click(screen.get().findViewById(R.id.fragment_match_confirm_button));
        // Left before the answer, so the animation that comes before the confirmed date plays after.
        screen.pause().stop().destroy();
        // Leaving the screen does not stop its confirmation from being stored.
        waitFor("the first date stored", () -> stored(ann, first).has("confirmationUser1"));
        // The second screen's tap, made while its match had not yet come in, stored nothing.
        assertFalse(stored(ann, second).has("confirmationUser1"));
        // The animation still shows on the destroyed screen once the answer arrives.
        waitFor("the animation", () -> animation.getVisibility() == View.VISIBLE);
        // Runs the delayed steps after the animation on the destroyed screen, which must not fail
        // the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    @Test
    public void aDateEarlyNextMonthIsStillAheadAtAMonthsEnd() throws Exception {
        // Fixes the Joda clock at 31 January, 10:00, of next year; a day offset of 2 then lands on
        // 2 February, in the next month.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().plusYears(1).withMonthOfYear(1).withDayOfMonth(31).withTime(10, 0, 0, 0).getMillis());
        try {
            Person ann = person("Ann", 10, 12, 2), dee = person("Dee", 10, 12, 2);
            AppCompatActivity screen = openMatch(ann, dee, match(ann, dee).getString("id"));
            waitForMatch(screen);
            // A visible confirm button means the February date is still taken as ahead.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_match_confirm_button).getVisibility());
        } finally {
            // In finally, so the clock is back to system time even when the test fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void cancelAMatch() throws Exception {
        // Eve's hours 14 to 16 don't meet Ann's 10 to 12.
        Person ann = person("Ann", 10, 12, 1), eve = person("Eve", 14, 16, 1);
        String id = match(ann, eve).getString("id");
        AppCompatActivity screen = openMatch(ann, eve, id);
        waitForMatch(screen);
        // The cancel card opens a dialog, and its OK sends the cancellation.
        click(screen.findViewById(R.id.fragment_match_cancel_card));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_ok));
        // The screen finishes once the cancellation is sent.
        waitFor("the screen closed", screen::isFinishing);
        JSONObject date = stored(ann, id);
        assertEquals("cancelled", date.getString("status"));
        // The server records Ann as the one who cancelled.
        assertEquals(ann.id, date.getString("cancelledBy"));

        AppCompatActivity other = openMatch(eve, ann, id);
        waitFor("the cancelled heading", () -> text(other, R.id.fragment_match_you_found_text).getText().toString()
                .equals("Your Date with Ann Has Cancelled"));
        // The partner's screen shows the cancellation and keeps confirm disabled.
        assertFalse(other.findViewById(R.id.fragment_match_confirm_button).isEnabled());
    }

    @Test
    public void cancelAConfirmedDate() throws Exception {
        Person ann = person("Ann", 10, 12, 1), lia = person("Lia", 10, 12, 1);
        // Confirmed for tomorrow, at the current hour.
        String id = confirmed(ann, lia, DateTime.now().plusDays(1));
        AppCompatActivity screen = openConfirm(ann, lia, id);
        waitFor("the date loaded", () -> text(screen, R.id.fragment_confirm_date_date_time).getText().length() > 0);
        // A date still ahead: the chat is closed, on the screen and on the server.
        assertFalse(screen.findViewById(R.id.fragment_confirm_date_chat_button).isEnabled());
        // Opening the screen for a date still ahead makes the server mark its chat inactive.
        waitFor("the chat closed on the server", () -> !stored(ann, id).getBoolean("isChatActive"));
        // On the confirmed-date screen this button cancels, after OK in the dialog.
        click(screen.findViewById(R.id.fragment_confirm_date_confirm_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_ok));
        // PreferenceActivity starts right away, before the server has answered.
        assertEquals(PreferenceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        waitFor("the date cancelled", () -> stored(lia, id).getString("status").equals("cancelled"));
        // Read with Lia's token, so the partner also sees Ann as the canceller.
        assertEquals(ann.id, stored(lia, id).getString("cancelledBy"));
    }

    @Test
    public void confirmedDateScreen() throws Exception {
        Person ann = person("Ann", 10, 12, 1), kim = person("Kim", 10, 12, 1);
        // One second ago, so the date has just started today.
        DateTime now = DateTime.now().minusSeconds(1);
        String id = confirmed(ann, kim, now);
        AppCompatActivity screen = openConfirm(ann, kim, id);
        waitFor("the date loaded", () -> text(screen, R.id.fragment_confirm_date_date_time).getText().length() > 0
                && text(screen, R.id.fragment_confirm_date_address_head_text).getText().length() > 0);
        JSONObject date = stored(ann, id);
        assertEquals("Hurray! Your date has been confirmed!", text(screen, R.id.fragment_confirm_date_hurry_up_text).getText().toString());
        assertEquals(date.getJSONObject("datePlace").getString("name"), text(screen, R.id.fragment_confirm_date_address_head_text).getText().toString());
        // For day 5 of month 3, for example, the text must end with "5 " + monthName(3) + " " +
        // the year.
        assertTrue(text(screen, R.id.fragment_confirm_date_date_time).getText().toString()
                .endsWith(now.getDayOfMonth() + " " + ConfirmDateFragment.monthName(now.getMonthOfYear()) + " " + now.getYear()));

        click(screen.findViewById(R.id.fragment_confirm_date_chat_button));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent goes from Ann to Kim on this date.
        assertEquals(ann.id, chat.getStringExtra("from"));
        assertEquals(kim.id, chat.getStringExtra("to"));
        assertEquals(id, chat.getStringExtra("dateMatchHistoryId"));

        click(screen.findViewById(R.id.fragment_confirm_date_partner_profile_pic));
        // The partner's picture opens a screen for Kim's userId.
        assertEquals(kim.id, shadowOf(screen).getNextStartedActivity().getStringExtra("userId"));

        // The navigation text is tapped through a touch event rather than performClick.
        tap(screen.findViewById(R.id.fragment_confirm_date_navigation_text));
        Intent map = shadowOf(screen).getNextStartedActivity();
        JSONObject at = date.getJSONObject("datePlace").getJSONObject("latLong");
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("google.navigation:q=" + at.getDouble("lat") + "," + at.getDouble("lng"), map.getData().toString());
        // The intent is a view of the navigation URI aimed at the maps app package.
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    @Test
    public void datesTabListsAndOpens() throws Exception {
        Person ann = person("Ann", 10, 12, 1), fay = person("Fay", 10, 12, 1), gil = person("Gil", 10, 12, 1), hal = person("Hal", 10, 12, 1);
        String matched = match(ann, fay).getString("id"), cancelled = match(ann, gil).getString("id");
        // Gil cancels the match with Ann.
        api("POST", "/DateMatchHistories/updateDateMatchStatus", gil.token, new JSONObject().put("dateMatchHistoryId", cancelled).put("status", "cancelled"));
        String confirmedId = confirmed(ann, hal, DateTime.now().plusDays(1));
        // A cancellation is shown until its showCancelledDate only.
        Person old = person("Old", 10, 12, 1);
        String gone = match(ann, old).getString("id");
        api("POST", "/DateMatchHistories/updateDateMatchStatus", old.token, new JSONObject().put("dateMatchHistoryId", gone).put("status", "cancelled"));
        // A showCancelledDate a minute ago hides this cancellation, so the list has three rows:
        // Fay, Gil and Hal.
        api("PUT", "/DateMatchHistories/" + gone, old.token, new JSONObject().put("showCancelledDate", DateTime.now().minusMinutes(1).toString()));

        AppCompatActivity home = home(ann);
        RecyclerView list = rows(home, R.id.fragment_home_dates_layout, R.id.fragment_date_history_recyclerview, 3);
        // The trailing space is part of the label as the row shows it.
        assertEquals("Matched ", label(list, "Fay", R.id.layout_date_history_matches_found_text));
        assertEquals("Cancelled", label(list, "Gil", R.id.layout_date_history_matches_found_text));
        assertTrue(label(list, "Hal", R.id.layout_date_history_matches_found_text).startsWith("Confirmed "));

        tap(list, "Fay");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(matched, intent.getStringExtra("dateMatchHistoryId"));
        assertEquals(fay.id, intent.getStringExtra("id"));
        // A cancelled row opens MatchActivity too, with status "cancelled" in the intent.
        tap(list, "Gil");
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cancelled", intent.getStringExtra("status"));
        // A confirmed row opens ConfirmActivity instead.
        tap(list, "Hal");
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfirmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(confirmedId, intent.getStringExtra("dateMatchHistoryId"));
    }

    @Test
    public void aConfirmedDateWithNoAgeAndNoDayOpens() throws Exception {
        // The partner without an age, the date without its day.
        Person ann = person("Ann", 10, 12, 1), rae = person("Rae", 10, 12, 1);
        // Sets Rae's age to null through AppUsers/update with an id where-filter.
        api("POST", "/AppUsers/update?where=" + URLEncoder.encode("{\"id\":\"" + rae.id + "\"}", "UTF-8"), rae.token,
                new JSONObject().put("age", JSONObject.NULL));
        String id = confirmed(ann, rae, DateTime.now().plusDays(1));
        // An empty scheduleDate, so the date has no day.
        api("PUT", "/DateMatchHistories/" + id, ann.token, new JSONObject().put("scheduleDate", ""));

        AppCompatActivity home = home(ann);
        RecyclerView list = rows(home, R.id.fragment_home_dates_layout, R.id.fragment_date_history_recyclerview, 1);
        // With no age, the row's age label shows only the gender letter.
        assertEquals("F", label(list, "Rae", R.id.layout_date_history_age));
        tap(list, "Rae");
        // The test only needs the screen built from the row's intent to open and show a date text.
        AppCompatActivity screen = Robolectric.buildActivity(ConfirmActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor("the date loaded", () -> text(screen, R.id.fragment_confirm_date_date_time).getText().length() > 0);
    }

    @Test
    public void datesOneSideConfirmed() throws Exception {
        Person ann = person("Ann", 10, 12, 1), nia = person("Nia", 14, 16, 1), oli = person("Oli", 14, 16, 1);
        String mine = match(ann, nia).getString("id"), theirs = match(ann, oli).getString("id");
        // Nia and Oli search 14 to 16 and the day is tomorrow at those hours; the body is copied
        // for each call so day itself keeps no dateMatchHistoryId.
        JSONObject day = new JSONObject().put("status", "meeting confirmed").put("scheduleDate", DateTime.now().plusDays(1).toString())
                .put("scheduleTime", new JSONObject().put("minTimeHour", 14).put("maxTimeHour", 16));
        // Only Ann confirms her match with Nia.
        api("POST", "/DateMatchHistories/updateDateMatchStatus", ann.token, new JSONObject(day.toString()).put("dateMatchHistoryId", mine));
        // Only Oli confirms his match with Ann.
        api("POST", "/DateMatchHistories/updateDateMatchStatus", oli.token, new JSONObject(day.toString()).put("dateMatchHistoryId", theirs));

        AppCompatActivity home = home(ann);
        RecyclerView list = rows(home, R.id.fragment_home_dates_layout, R.id.fragment_date_history_recyclerview, 2);
        assertEquals("You have Confirm ", label(list, "Nia", R.id.layout_date_history_matches_found_text));
        assertEquals("Waiting for your Confirmation ", label(list, "Oli", R.id.layout_date_history_matches_found_text));
        tap(list, "Nia");
        // A date the user has confirmed opens ConfirmActivity.
        assertEquals(ConfirmActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(list, "Oli");
        // A date waiting for the user opens MatchActivity.
        assertEquals(MatchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void datesTabPages() throws Exception {
        Person ann = person("Ann", 10, 12, 1);
        // Twelve matches, two more than a first page of ten.
        for (int i = 0; i < 12; i++) {
            match(ann, person("P" + i, 10, 12, 1));
        }
        // Keeps the controller so the screen can be paused and resumed.
        ActivityController<HomeActivity> screen = home(ann, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = rows(screen.get(), R.id.fragment_home_dates_layout, R.id.fragment_date_history_recyclerview, 10);
        // Scrolling to the bottom asks for the next page, which brings the count to 12.
        list.scrollBy(0, 5000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        // row throws if P0 is not among the rows.
        row(list, "P0");
        // Back on the screen, the list starts again from its first page and pages on as before.
        screen.pause().resume();
        // After resume the list is back to its first ten rows.
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 5000);
        waitFor("the second page again", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void confirmingADateThePartnerCancelledFails() throws Exception {
        Person ann = person("Ann", 10, 12, 1), pam = person("Pam", 10, 12, 1);
        String id = match(ann, pam).getString("id");
        AppCompatActivity screen = openMatch(ann, pam, id);
        waitForMatch(screen);
        // Pam cancels after the screen has loaded, so the screen still holds the match as open.
        api("POST", "/DateMatchHistories/updateDateMatchStatus", pam.token, new JSONObject().put("dateMatchHistoryId", id).put("status", "cancelled"));
        click(screen.findViewById(R.id.fragment_match_confirm_button));
        // The failure is told with a "Try Again" toast.
        waitFor("the failure told", () -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cancelled", stored(ann, id).getString("status"));
        // The date stays cancelled on the server, and confirm is enabled again on the screen.
        assertTrue(screen.findViewById(R.id.fragment_match_confirm_button).isEnabled());
    }

    @Test
    public void confirmedTabOpensOrClosesChat() throws Exception {
        // Max is only matched, not confirmed, so he does not appear in the confirmed list.
        Person ann = person("Ann", 10, 12, 1), ivy = person("Ivy", 10, 12, 1), jo = person("Jo", 10, 12, 1), max = person("Max", 10, 12, 1);
        match(ann, max);
        // One date started a second ago and one a day ago.
        String today = confirmed(ann, ivy, DateTime.now().minusSeconds(1)), yesterday = confirmed(ann, jo, DateTime.now().minusDays(1));

        AppCompatActivity home = home(ann);
        // The notifications tab holds the confirmed-date list.
        RecyclerView list = rows(home, R.id.fragment_home_notifications_layout, R.id.fragment_confirm_datelist_recyclerview, 2);
        assertEquals("Chat is Open.", label(list, "Ivy", R.id.layout_confirm_datelist_chat_open));
        assertEquals("Chat Has been Closed", label(list, "Jo", R.id.layout_confirm_datelist_chat_open));

        tap(list, "Ivy");
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(today, chat.getStringExtra("dateMatchHistoryId"));
        // The chat intent carries the partner as "id".
        assertEquals(ivy.id, chat.getStringExtra("id"));
        tap(list, "Jo");
        // A row whose chat is closed shows a toast instead of opening the chat.
        assertEquals("Chat has been Closed.", ShadowToast.getTextOfLatestToast());
        // Tapping it also makes the server mark the chat inactive.
        waitFor("the chat closed on the server", () -> !stored(ann, yesterday).getBoolean("isChatActive"));
    }

    @Test
    public void aDateViewedAheadOpensItsChatTwoHoursBeforeItsStart() throws Exception {
        Person ann = person("Ann", 10, 12, 1), uma = person("Uma", 10, 12, 1);
        String id = confirmed(ann, uma, DateTime.now().plusDays(1));
        openConfirm(ann, uma, id);
        // Opening the screen for tomorrow's date closes the chat on the server first.
        waitFor("the chat closed on the server", () -> !stored(ann, id).getBoolean("isChatActive"));

        // The date moved to today, starting at the next full hour, as the app stores a schedule.
        DateTime now = DateTime.now();
        // At 14:20, for example, this gives minTimeHour 15, maxTimeHour 16 and scheduledMinTimeUTC
        // 15:00 today, so the start is under two hours away.
        api("PUT", "/DateMatchHistories/" + id, ann.token, new JSONObject().put("scheduleDate", now.withTimeAtStartOfDay().toString())
                .put("scheduleTime", new JSONObject().put("minTimeHour", now.getHourOfDay() + 1).put("maxTimeHour", now.getHourOfDay() + 2))
                .put("scheduledMinTimeUTC", now.hourOfDay().roundCeilingCopy().toString()));

        AppCompatActivity home = home(ann);
        RecyclerView list = rows(home, R.id.fragment_home_notifications_layout, R.id.fragment_confirm_datelist_recyclerview, 1);
        // The list shows the chat as open again for the moved date.
        assertEquals("Chat is Open.", label(list, "Uma", R.id.layout_confirm_datelist_chat_open));
        tap(list, "Uma");
        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AppCompatActivity screen = openConfirm(ann, uma, id);
        waitFor("the date loaded", () -> text(screen, R.id.fragment_confirm_date_date_time).getText().length() > 0);
        // The confirmed-date screen enables its chat button for the same date.
        assertTrue(screen.findViewById(R.id.fragment_confirm_date_chat_button).isEnabled());
        click(screen.findViewById(R.id.fragment_confirm_date_chat_button));
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMatchNotificationOffersThePartnersDaysByName() throws Exception {
        // Bea liked second, so her own days are read after Ann's and must not take their place, also
        // when they come in before the match does: the app's requests answered one at a time, in order.
        Person ann = person("Ann", 14, 16, 2, 3), bea = person("Bea", 10, 12, 1);
        String id = match(ann, bea).getString("id");
        Dispatcher requests = appClient().dispatcher();
        int parallel = requests.getMaxRequests();
        // One request at a time makes the app's answers come in the order it sent them; the old
        // limit is restored in finally.
        requests.setMaxRequests(1);
        AppCompatActivity screen;
        try {
            // Bea opens the match from a "matched" notification.
            screen = notified(bea, MatchActivity.class, "matched", id).get();
            waitForMatch(screen);
        } finally {
            requests.setMaxRequests(parallel);
        }
        click(screen.findViewById(R.id.fragment_match_confirm_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ann is dating between " + text(dialog, R.id.dialog_confirm_dates_notes_checkbox_dates_first_date) + " - "
                + text(dialog, R.id.dialog_confirm_dates_notes_checkbox_dates_second_date) + ".", text(dialog, R.id.dialog_confirm_dates_heading_text));
        assertEquals("If your are willing to go to date with Ann, please select the date below.", text(dialog, R.id.dialog_confirm_dates_notes_text));
        // 14 to 16 shows as "2 PM - 4 PM, ": Ann's hours, not Bea's 10 to 12.
        assertEquals("2 PM - 4 PM, ", text(dialog, R.id.dialog_confirm_dates_notes_checkbox_dates_first_timing));
        assertEquals("2 PM - 4 PM, ", text(dialog, R.id.dialog_confirm_dates_notes_checkbox_dates_second_timing));
    }

    @Test
    public void aConfirmedNotificationNamesThePartnerAndACancelOutlivesTheScreen() throws Exception {
        Person ann = person("Ann", 10, 12, 1), uma = person("Uma", 10, 12, 1);
        String id = confirmed(ann, uma, DateTime.now().plusDays(1));
        // A "confirmed" notification opens ConfirmActivity.
        ActivityController<ConfirmActivity> controller = notified(ann, ConfirmActivity.class, "confirmed", id);
        AppCompatActivity screen = controller.get();
        waitFor("the date loaded", () -> text(screen, R.id.fragment_confirm_date_date_time).getText().length() > 0);
        assertEquals("You and Uma have confirmed each other", text(screen, R.id.fragment_confirm_date_you_and_text).getText().toString());

        click(screen.findViewById(R.id.fragment_confirm_date_confirm_button));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_ok).performClick();
        // The screen is destroyed before the cancellation's answer.
        controller.pause().stop().destroy();
        // The toast still comes once the answer arrives.
        waitFor("the cancel told", () -> "Your date has been cancelled".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** a and b confirm their match on the given schedule through the stand-in; answers its id. */
    private static String confirmed(Person a, Person b, DateTime at) throws Exception {
        String id = match(a, b).getString("id");
        // The hours run from at's hour to the next; at 09:30, for example, 9 to 10.
        JSONObject body = new JSONObject().put("dateMatchHistoryId", id).put("status", "meeting confirmed").put("scheduleDate", at.toString())
                .put("scheduleTime", new JSONObject().put("minTimeHour", at.getHourOfDay()).put("maxTimeHour", at.getHourOfDay() + 1));
        api("POST", "/DateMatchHistories/updateDateMatchStatus", a.token, body);
        // The same body from both users, so both sides have confirmed the same schedule.
        api("POST", "/DateMatchHistories/updateDateMatchStatus", b.token, body);
        return id;
    }

    /** The screen a tapped notification opens: the launcher with its id and type, home, then what home starts. */
    private static <T extends Activity> ActivityController<T> notified(Person me, Class<T> screen, String type, String id) throws Exception {
        // The permission is granted so the launcher runs with it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The launcher gets the notification's id and type in its intent and goes on to home.
        AppCompatActivity home = home(me, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", id).putExtra("type", type)).get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Home must start the screen that fits the notification type.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup();
    }

    /** ConfirmActivity as a dates-tab row opens it. */
    private static AppCompatActivity openConfirm(Person me, Person other, String dateMatchHistoryId) throws Exception {
        signIn(me.fb);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class)
                .putExtra("dateMatchHistoryId", dateMatchHistoryId).putExtra("id", other.id).putExtra("name", other.name)
                .putExtra("age", "27").putExtra("gender", "female").putExtra("ageGender", "27 F").putExtra("appUserId", me.id);
        // Opened the way a dates-tab row opens it, with the same extras as matchScreen.
        return Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
    }

    private static AppCompatActivity home(Person me) throws Exception {
        return home(me, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    /** The launcher with a saved session and that launch intent, followed to HomeActivity (its controller). */
    private static ActivityController<HomeActivity> home(Person me, Intent launch) throws Exception {
        // signIn saves a session, so the launcher goes on to HomeActivity rather than a login.
        signIn(me.fb);
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        // The launcher starts home only after its own work, so the started intent is polled while
        // the looper runs.
        waitFor("home started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
    }

    /** The row showing that name, scrolled into view. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position lays out its row, and idling the looper lets that happen
            // before findViewByPosition.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            // Rows of the dates list and rows of the confirmed list use different name views.
            TextView title = row.findViewById(R.id.layout_date_history_name) != null
                    ? row.findViewById(R.id.layout_date_history_name) : row.findViewById(R.id.layout_confirm_datelist_name);
            if (title.getText().toString().equals(name)) {
                return row;
            }
        }
        // Fails when no row shows the name.
        throw new AssertionError("no row of " + name);
    }

    private static String label(RecyclerView list, String name, int id) {
        return ((TextView) row(list, name).findViewById(id)).getText().toString();
    }

    /** Opens a home tab and waits until its list shows that many rows. */
    private static RecyclerView rows(AppCompatActivity home, int tab, int listId, int count) {
        // The tab click creates the list, so findViewById is null until then, and the wait covers
        // that.
        click(home.findViewById(tab));
        waitFor(count + " rows", () -> home.findViewById(listId) != null
                && ((RecyclerView) home.findViewById(listId)).getAdapter().getItemCount() == count);
        return home.findViewById(listId);
    }

    /** A finger down and up on the row, as RecyclerItemClickListener sees a tap. */
    private static void tap(RecyclerView list, String name) {
        tap(row(list, name));
    }

    /** A finger down and up on the view, handed in through its parent as the screen hands it. */
    private static void tap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // getLeft and getTop are relative to the parent, so these are the view's centre in the
        // parent's coordinates; left 0, top 100, width 200, height 50 gives (100, 125).
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger goes up 50 ms after it went down.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
