/*
 * Drives the app's Feedback, Contact us, About us and Terms screens under Robolectric against the
 * backend reached through the inherited api, signIn and waitFor helpers. Each test creates its
 * users through the API, opens the app as it starts and follows the FlootActivity intent it
 * launches. It then works the screen's views and checks both the toasts and what the backend
 * stored. Screens answer asynchronously, so every check on loaded data or on closing goes through
 * waitFor rather than asserting at once.
 */
package com.evrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrolia.EvroLia.FlootActivity;
import com.evrolia.Home.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/** Feedback after a date, contact us, About us and Terms. */
@RunWith(RobolectricTestRunner.class)
public class EvroLiaScreensTest extends BackendTest {

    /**
     * Counter appended to each new account so that calls landing on the same nanoTime remainder
     * still get distinct account strings.
     */
    private static int accounts;

    /** A new user with a name and a picture, signed in as the app keeps it: answers the token. */
    private static JSONObject newUser(String name, boolean session) throws Exception {
        // The remainder binds before the string concatenation: with a remainder of 4711 and a
        // counter of 0 this yields "1247110".
        String account = "12" + System.nanoTime() % 1000000 + (accounts++);
        // Only the session user goes through signIn; the other just gets a token from the login
        // endpoint, so a partner can exist without replacing the signed-in user.
        JSONObject token = session ? signIn(account) : (JSONObject) api("POST", "/AppUsers/loginWithFb", null,
                new JSONObject().put("accessToken", account));
        // The name and picture are set because the screens under test read them, e.g. Contact us
        // prefills the name.
        api("POST", "/AppUsers/updateUserProfile", token.getString("id"), new JSONObject().put("data",
                new JSONObject().put("name", name).put("profilePic", new JSONObject().put("name", "me.jpg"))));
        return token;
    }

    /** Opens the app as it starts (MainActivity, then home); answers the home screen. */
    private static HomeActivity openHome() {
        // MainActivity decides where to go and starts home itself, which may happen after setup
        // returns, hence the wait.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] home = new Intent[1];
        // Polls the application's started-activity queue; getNextStartedActivity consumes each
        // intent it returns.
        waitFor("home to be started", () -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        // Home is built from the captured intent so any extras MainActivity put on it reach the
        // screen.
        return Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
    }

    /** The FlootActivity that the activity started next, set up. */
    private static FlootActivity flootStartedBy(Activity activity, String forType) {
        Intent[] floot = new Intent[1];
        // Intents for other activities are consumed and skipped until a FlootActivity one appears;
        // the "for" extra then picks which screen it shows.
        waitFor("FlootActivity for=" + forType, () -> (floot[0] = shadowOf(activity).getNextStartedActivity()) != null
                && FlootActivity.class.getName().equals(floot[0].getComponent().getClassName()));
        assertEquals(forType, floot[0].getStringExtra("for"));
        return Robolectric.buildActivity(FlootActivity.class, floot[0]).setup().get();
    }

    private static JSONArray stored(String plural, String key, String value) throws Exception {
        // Builds a where filter such as {"where":{"appUserId":"42"}}, URL-encoded into the query,
        // and returns the matching records as an array.
        String filter = new JSONObject().put("where", new JSONObject().put(key, value)).toString();
        return (JSONArray) api("GET", "/" + plural + "?filter=" + URLEncoder.encode(filter, "UTF-8"), null, null);
    }

    @Test
    public void feedbackAfterAPastConfirmedDateIsAskedOnHomeAndStored() throws Exception {
        JSONObject me = newUser("Ann", true), partner = newUser("Bob", false);
        String myToken = me.getString("id"), partnerToken = partner.getString("id");
        // The first like alone does not match; the partner's like back answers the date record
        // whose id is used below.
        api("POST", "/DateMatchHistories/updateCreateDateMatchHistory", myToken,
                new JSONObject().put("likedTo", partner.getString("userId")).put("status", "like"));
        String dateId = ((JSONObject) api("POST", "/DateMatchHistories/updateCreateDateMatchHistory", partnerToken,
                new JSONObject().put("likedTo", me.getString("userId")).put("status", "like"))).getString("id");
        // Both users post the same confirmation, scheduled for tomorrow from 18 to 20 hours.
        JSONObject confirm = new JSONObject().put("dateMatchHistoryId", dateId).put("status", "meeting confirmed")
                .put("scheduleDate", OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).toString())
                .put("scheduleTime", new JSONObject().put("minTimeHour", 18).put("maxTimeHour", 20));
        api("POST", "/DateMatchHistories/updateDateMatchStatus", myToken, confirm);
        api("POST", "/DateMatchHistories/updateDateMatchStatus", partnerToken, confirm);

        // Moves the confirmed date two days into the past, which is what makes home ask for
        // feedback on start.
        api("PUT", "/DateMatchHistories/" + dateId, null, new JSONObject().put("scheduleDate",
                OffsetDateTime.now(ZoneOffset.UTC).minusDays(2).toString()));

        FlootActivity floot = flootStartedBy(openHome(), "feedback");
        TextView place = floot.findViewById(R.id.fragment_feedback_address_head_text);
        TextView when = floot.findViewById(R.id.fragment_feedback_date_time);
        // The 18 from minTimeHour must show as "06:00 PM, ", proving the date record, not just an
        // empty layout, was loaded.
        waitFor("the date and its place", () -> when.getText().toString().startsWith("06:00 PM, ")
                && !place.getText().toString().isEmpty());
        // The back icon does not leave the screen: the feedback has to be sent.
        floot.findViewById(R.id.fragment_feedback_back_icon).performClick();
        assertEquals("Please Submit your important Feedback to help us to Improve", ShadowToast.getTextOfLatestToast());
        assertFalse(floot.isFinishing());
        // Without draining the main looper the next click would be swallowed and the feedback
        // never sent.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame
        ((SwitchCompat) floot.findViewById(R.id.fragment_feedback_meet_again_checkbox)).setChecked(true);
        ((EditText) floot.findViewById(R.id.fragment_feedback_comments_edittext)).setText(" Lovely evening ");
        // The switch and comment above must be set before confirming, since the send reads them
        // from the views.
        floot.findViewById(R.id.fragment_feedback_confirm_button).performClick();
        waitFor("the feedback screen to close", floot::isFinishing);
        assertEquals("Thanks for your Feedback", ShadowToast.getTextOfLatestToast());

        // Exactly one Feedback record for this date is expected, so a double submit would fail the
        // test.
        JSONArray feedback = stored("Feedbacks", "dateMatchHistoryId", dateId);
        assertEquals(1, feedback.length());
        JSONObject given = feedback.getJSONObject(0);
        assertEquals(me.getString("userId"), given.getString("appUserId"));
        // The surrounding spaces typed above are stripped before storing; the field name "commnet"
        // is how the record holds the comment.
        assertEquals("Lovely evening", given.getString("commnet"));
        assertEquals(1, given.getJSONArray("feedback").length());
        // The single feedback entry stores the meet-again label shown on screen, compared after
        // trimming.
        assertEquals(((TextView) floot.findViewById(R.id.fragment_feedback_meet_again_text)).getText().toString().trim(),
                given.getJSONArray("feedback").getJSONObject(0).getString("date"));
        // Once feedback exists for the user's date, the status check answers "hide", so home would
        // not ask again.
        assertEquals("hide", ((JSONObject) api("POST", "/Feedbacks/checkFeedbackStatus", myToken, new JSONObject())).get("status"));
    }
    @Test
    public void contactUsStoresTheMessageAndRefusesAnEmptyField() throws Exception {
        JSONObject me = newUser("Cat", true);
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.menu_contact_us);
        FlootActivity floot = flootStartedBy(home, "contactUs");
        EditText name = floot.findViewById(R.id.fragment_contactus_name_edittext);
        EditText email = floot.findViewById(R.id.fragment_contactus_email_edittext);
        EditText message = floot.findViewById(R.id.fragment_contactus_message_edittext);
        // Name comes from the profile set in newUser; the email only has to be prefilled.
        assertEquals("Cat", name.getText().toString());
        assertFalse(email.getText().toString().isEmpty());

        // The message left empty: refused on the screen, nothing sent.
        floot.findViewById(R.id.fragment_contactus_send).performClick();
        // An empty message is refused locally with a toast and the screen stays open.
        assertEquals("Write something in message", ShadowToast.getTextOfLatestToast());
        assertFalse(floot.isFinishing());

        // Drained for the same reason as in the feedback test, so the second send click is taken.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame
        message.setText(" Please add more places ");
        floot.findViewById(R.id.fragment_contactus_send).performClick();
        waitFor("the contact screen to close", floot::isFinishing);
        JSONArray stored = stored("ContactUs", "appUserId", me.getString("userId"));
        assertEquals(1, stored.length());
        // The message is stored trimmed, with the prefilled name and email sent alongside it.
        assertEquals("Please add more places", stored.getJSONObject(0).getString("message"));
        assertEquals("Cat", stored.getJSONObject(0).getString("name"));
        assertEquals(email.getText().toString(), stored.getJSONObject(0).getString("email"));

        // Sent, then the screen is left before the answer comes.
        ActivityController<FlootActivity> left = Robolectric.buildActivity(FlootActivity.class, floot.getIntent()).setup();
        ((EditText) left.get().findViewById(R.id.fragment_contactus_message_edittext)).setText("More cafes");
        left.get().findViewById(R.id.fragment_contactus_send).performClick();
        View progress = left.get().findViewById(R.id.fragment_contactus_progressbar);
        left.pause().stop().destroy();
        // The progress bar reaching GONE shows the answer was still handled after destroy without
        // crashing.
        waitFor("the answer after the screen has gone", () -> progress.getVisibility() == View.GONE);
        // Both sends are stored, so leaving the screen does not drop a request already made.
        assertEquals(2, stored("ContactUs", "appUserId", me.getString("userId")).length());
    }

    @Test
    public void aboutUsAndTermsShowTheirTextFromTheBackend() throws Exception {
        newUser("Dan", true);
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.menu_about_us);
        FlootActivity about = flootStartedBy(home, "AboutUs");
        TextView aboutText = about.findViewById(R.id.fragment_about_us_description);
        waitFor("the About us text", () -> aboutText.getText().toString().startsWith("About us"));
        // The whole text must match, so tags showing as literal text would fail here.
        assertEquals("About us: placeholder text of the backend stand-in.", aboutText.getText().toString());
        // Only the word "placeholder" may be bold, proving the HTML was rendered into spans.
        assertEquals("placeholder", bold(aboutText));

        // Home is still the activity clicked, so its queue now holds the Terms intent after the
        // About one was consumed.
        shadowOf(home).clickMenuItem(R.id.menu_termand_condition);
        FlootActivity terms = flootStartedBy(home, "TermAndCondition");
        TextView termsText = terms.findViewById(R.id.fragment_termand_condition_description);
        waitFor("the Terms text", () -> termsText.getText().toString().startsWith("Terms and Conditions"));
        assertEquals("Terms and Conditions: placeholder text of the backend stand-in.", termsText.getText().toString());
        assertEquals("placeholder", bold(termsText));
    }

    /** The part of the shown text set in bold (the HTML rendered, not shown as tags). */
    private static String bold(TextView view) {
        // Assumes the view holds spanned text, as set from rendered HTML; a plain String would
        // throw ClassCastException.
        Spanned text = (Spanned) view.getText();
        StringBuilder bold = new StringBuilder();
        // Bold spans are concatenated in the order getSpans returns them with no separator, so two
        // bold words "a" and "b" give "ab"; no bold gives "".
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                bold.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
            }
        }
        return bold.toString();
    }
}
