/*
 * Drives NotificationActivity under Robolectric against the backend that BackendTest reaches, and
 * checks the rows its RecyclerView shows. rows waits until the adapter reports an exact count,
 * then binds each position into a fresh view holder and reads that holder's letter icon and text.
 * The first test gets its notifications by confirming a date through ChatTest.confirmedDate, then
 * follows the settings icon to PreferenceActivity. The second test shows the empty state for a new
 * user, posts twelve notifications directly, and scrolls to load the page past the first ten.
 */
package com.evrolia.Notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrolia.BackendTest;
import com.evrolia.Chat.ChatTest;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.R;
import com.github.ivbaranov.mli.MaterialLetterIcon;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bell's screen lists the user's notifications, newest first, ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends BackendTest {

    /** Each row as "letter|text", after waiting for `count` of them. */
    static List<String> rows(NotificationActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.fragment_notification_recyclerview);
        // The count must match exactly: waiting for 10 while 12 are stored only passes before the
        // second page arrives, which is how the paging test tells the pages apart.
        waitFor(count + " notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Creating and binding a holder for each position reads rows without depending on
            // which ones the RecyclerView has laid out, so positions below the visible area are
            // read too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(((MaterialLetterIcon) holder.itemView.findViewById(R.id.layout_notification_floot_layout)).getLetter()
                    + "|" + ((TextView) holder.itemView.findViewById(R.id.layout_notification_text)).getText());
        }
        return rows;
    }

    @Test
    public void theBellListsWhatTheDatesMadeAndTheSettingsIconOpensPreferences() throws Exception {
        ChatTest.confirmedDate("notes1-");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, new Intent()).setup().get();

        // The list is newest first. In each expected row the letter is the text's first character,
        // upper-cased (B, Y, and N for "n12").
        assertEquals(Arrays.asList("B|Bea confirmed your date on 2030-06-01", "Y|You and Bea have liked each other"),
                rows(activity, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_notifications_empty_state).getVisibility());

        activity.findViewById(R.id.fragment_notification_setting).performClick();
        // The click may start the next activity later, so peek, which leaves the intent queued, is
        // polled before get takes it.
        waitFor("the preferences screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreThanTenLoadAsTheUserScrollsAndNoneShowsTheEmptyState() throws Exception {
        String me = signIn("notes2-a").getString("userId");
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class, new Intent()).setup().get();
        // A freshly signed-in user has no notifications yet, so the empty-state view must turn
        // visible.
        waitFor("the empty state", () -> empty.findViewById(R.id.fragment_notifications_empty_state).getVisibility() == View.VISIBLE);

        // Twelve notifications, n1 through n12, are posted in order so that n12 is the newest;
        // that is two more than one page of ten.
        for (int i = 1; i <= 12; i++) {
            api("POST", "/FlootNotifications", null, new JSONObject().put("appUserId", me).put("type", "matched").put("message", "n" + i));
        }
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, new Intent()).setup().get();
        // The first page holds the ten newest, n12 down to n3.
        assertEquals("N|n12", rows(activity, 10).get(0));
        ((RecyclerView) activity.findViewById(R.id.fragment_notification_recyclerview)).scrollBy(0, 5000);
        // After the scroll, the remaining two are appended in the same newest-first order, so n1
        // ends up last at index 11.
        assertEquals(Arrays.asList("N|n2", "N|n1"), rows(activity, 12).subList(10, 12));
    }
}
