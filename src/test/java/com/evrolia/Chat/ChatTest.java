/*
 * Drives ChatActivity under Robolectric against the backend server that BackendTest starts, with
 * the partner's side played through direct REST calls and a second SnaphySocket. confirmedDate
 * builds a date that both users have confirmed. openChat starts the screen and then waits, through
 * listening and subscribed, until the screen's socket is connected and its server-side
 * subscription is in, so that messages posted afterwards cannot be missed. shown reads what the
 * RecyclerView holds, and stored reads the server's Chats for the date, so each test checks both
 * the screen and the server.
 */
package com.evrolia.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evrolia.AppConfig;
import com.evrolia.BackendTest;
import com.evrolia.R;
import com.seltedex.snaphy.snaphyandroidsdk.models.Chat;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ChatRepository;
import com.seltedex.snaphy.snaphyandroidsdk.socket.SnaphySocket;
import com.seltedex.snaphy.snaphyandroidsdk.socket.Subscribe;
import com.strongloop.android.loopback.RestAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.Ack;
import io.socket.client.Socket;

/** The two users of a confirmed date chat, live over the socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends BackendTest {

    /** The two users of a confirmed date with chat open: {dateMatchHistoryId, me, partner, partner's token}. */
    public static String[] confirmedDate(String prefix) throws Exception {
        // signIn makes the "a" account the app's own user, with session and Presenter userId set;
        // the "b" account only logs in on the server, so the app never holds the partner's token.
        JSONObject myToken = signIn(prefix + "a");
        String me = myToken.getString("userId"), myAuth = myToken.getString("id");
        JSONObject partnerToken = (JSONObject) api("POST", "/AppUsers/loginWithFb", null,
                new JSONObject().put("accessToken", prefix + "b"));
        String partner = partnerToken.getString("userId"), partnerAuth = partnerToken.getString("id");
        // Gives the partner the name, age and sex from which the chat header "Bea, 27 F" is built,
        // which matters when the chat is opened with only the date id.
        api("POST", "/AppUsers/updateUserProfile", partnerAuth,
                new JSONObject().put("data", new JSONObject().put("name", "Bea").put("age", 27).put("sex", "female")));
        api("POST", "/DateMatchHistories/updateCreateDateMatchHistory", myAuth,
                new JSONObject().put("likedTo", partner).put("status", "like"));
        // The second like completes the match, so only this answer carries the DateMatchHistory
        // whose id every chat request of the test uses.
        JSONObject match = (JSONObject) api("POST", "/DateMatchHistories/updateCreateDateMatchHistory", partnerAuth,
                new JSONObject().put("likedTo", me).put("status", "like"));
        String id = match.getString("id");
        // Both users post the same confirmation with the same day and hours, so the date is
        // confirmed from both sides before the chat is opened.
        for (String auth : new String[]{myAuth, partnerAuth}) {
            api("POST", "/DateMatchHistories/updateDateMatchStatus", auth, new JSONObject()
                    .put("dateMatchHistoryId", id).put("status", "meeting confirmed")
                    .put("scheduleDate", "2030-06-01T00:00:00.000Z")
                    .put("scheduleTime", new JSONObject().put("minTimeHour", 18).put("maxTimeHour", 20)));
        }
        // Index 0 is the date id, 1 the app user (sender of the app's messages), 2 the partner,
        // and 3 the partner's access token, which partnerSays needs.
        return new String[]{id, me, partner, partnerAuth};
    }

    /** Opens the chat as ConfirmDateFragment does, and waits until its socket listens. */
    static ActivityController<ChatActivity> openChat(String[] date) throws Exception {
        return openChat(new Intent().putExtra("dateMatchHistoryId", date[0]).putExtra("from", date[1]).putExtra("to", date[2])
                .putExtra("name", "Bea").putExtra("age", "27").putExtra("ageGender", "27 F").putExtra("gender", "female"));
    }

    static ActivityController<ChatActivity> openChat(Intent intent) throws Exception {
        // setClass fills in the component, so the intent the activity reads names ChatActivity as
        // a launched one would.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Null accepts whatever socket is stored under "chatSocket", since there is no earlier one
        // to tell apart.
        listening(null);
        return chat;
    }

    /** Waits until the chat's socket (another than `before`) is connected and subscribed; answers it. */
    static Socket listening(Socket before) throws Exception {
        // A one-element array lets the lambda hand the socket it found back out of waitFor,
        // because captured locals must be effectively final.
        Socket[] socket = new Socket[1];
        waitFor("the chat socket", () -> {
            // socketOf returns null while the activity has not yet stored a SnaphySocket under
            // "chatSocket", so the wait keeps idling the looper.
            socket[0] = socketOf(Presenter.getInstance().getModel(SnaphySocket.class, "chatSocket"));
            return socket[0] != null && socket[0] != before;
        });
        return subscribed(socket[0]);
    }

    static Socket subscribed(Socket socket) throws Exception {
        waitFor("the socket to connect", socket::connected);
        // The server answers in order: once this is acknowledged, the socket's own subscribe is in.
        CountDownLatch subscribed = new CountDownLatch(1);
        // The test's own "subscribe" with an acknowledgement; since the server handles one
        // socket's emits in order, the ack proves the earlier subscribe from the connect handler
        // is registered.
        socket.emit("subscribe", "{}", (Ack) args -> subscribed.countDown());
        // Ten seconds without the ack fails the test instead of letting a later message go unseen.
        if (!subscribed.await(10, TimeUnit.SECONDS)) throw new AssertionError("the socket did not answer");
        return socket;
    }

    static Socket socketOf(SnaphySocket<?> snaphySocket) throws Exception {
        // The socket is private in SnaphySocket, so it is read by reflection; the field lookup
        // runs even when the argument is null, and null then gives null.
        java.lang.reflect.Field field = SnaphySocket.class.getDeclaredField("socket");
        field.setAccessible(true);
        return snaphySocket == null ? null : (Socket) field.get(snaphySocket);
    }

    static void partnerSays(String[] date, String text) throws Exception {
        // Posts with the partner's token as sender date[2] to receiver date[1], each time with a
        // fresh random guid.
        api("POST", "/Chats", date[3], new JSONObject().put("dateMatchHistoryId", date[0]).put("senderId", date[2])
                .put("receiverId", date[1]).put("message", text).put("guid", UUID.randomUUID().toString()));
    }

    static List<String> shown(ChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_chat_recyclerview);
        List<String> texts = new ArrayList<>();
        // A new holder is created and bound for each position, so items the layout has not placed
        // on screen are read too; view type 0 uses the left (received) layout, any other type the
        // right (sent) one.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, type);
            list.getAdapter().bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(type == 0 ? R.id.layout_chat_left_item_message : R.id.layout_chat_right_item_message);
            // "<" received, ">" sent
            texts.add((type == 0 ? "<" : ">") + text.getText());
        }
        return texts;
    }

    static JSONArray stored(String dateMatchHistoryId) throws Exception {
        // Oldest first ("added ASC"), the opposite order of the screen, which shows the newest
        // message at index 0.
        return (JSONArray) api("GET", "/Chats?filter=" + java.net.URLEncoder.encode(new JSONObject().put("where",
                new JSONObject().put("dateMatchHistoryId", dateMatchHistoryId)).put("order", "added ASC").toString(), "UTF-8"), null, null);
    }

    static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.fragment_chat_message)).setText(text);
        // performClick without idling the looper, so any request the send starts only goes out
        // when the caller's next waitFor runs the looper.
        activity.findViewById(R.id.fragment_chat_send_message).performClick();
    }

    @Test
    public void theTwoUsersOfAConfirmedDateChatLive() throws Exception {
        // Each test uses its own prefix so its accounts differ from other tests', since the server
        // lives for the whole run.
        String[] date = confirmedDate("chat1-");
        ActivityController<ChatActivity> chat = openChat(date);
        ChatActivity activity = chat.get();
        // The partner's chat, listening on the same date as the app's screen does.
        HashMap<String, Object> where = new HashMap<>();
        where.put("dateMatchHistoryId", date[0]);
        // The partner's side gets its own RestAdapter and SnaphySocket with the same where-filter
        // on the date, as the screen's socket uses.
        SnaphySocket<Chat> partnerSocket = new SnaphySocket<>(new RestAdapter(activity, AppConfig.apiUrl)
                .createRepository(ChatRepository.class), where, AppConfig.serverUrl);
        List<String> partnerSees = new ArrayList<>();
        partnerSocket.subscribe(new Subscribe<Chat>() {
            @Override
            public void onDataAdded(Chat chat) {
                partnerSees.add(chat.getMessage());
            }
        });
        // Waits for the partner's subscription before the app sends, otherwise the dataAdded event
        // could pass before the partner listens.
        subscribed(socketOf(partnerSocket));
        assertEquals("Bea, 27 F", ((TextView) activity.findViewById(R.id.fragment_chat_info)).getText().toString());

        send(activity, "  Hi Bea  ");
        // Checked right after send without running the looper, so the screen adds the message
        // itself before any server reply, with its surrounding spaces trimmed.
        assertEquals(Arrays.asList(">Hi Bea"), shown(activity));
        waitFor("my message stored and at the partner's", () -> stored(date[0]).length() == 1 && partnerSees.contains("Hi Bea"));
        JSONObject mine = stored(date[0]).getJSONObject(0);
        // The stored row has the app user as sender and the partner as receiver, taken from the
        // intent's "from" and "to".
        assertEquals(Arrays.asList(date[1], date[2], "Hi Bea"), Arrays.asList(mine.getString("senderId"), mine.getString("receiverId"), mine.getString("message")));

        partnerSays(date, "Hello there");
        waitFor("the partner's message, live", () -> shown(activity).size() == 2);
        // The live message lands at index 0, above the older sent one.
        assertEquals(Arrays.asList("<Hello there", ">Hi Bea"), shown(activity));

        // A blank message is not sent.
        waitFor("the send button", () -> activity.findViewById(R.id.fragment_chat_send_message).isEnabled());
        send(activity, "   ");
        // An always-true condition just idles the main looper once, letting any request from the
        // blank send start before the counts are checked.
        waitFor("the looper", () -> true);
        assertEquals(2, stored(date[0]).length());
        assertEquals(2, shown(activity).size());

        send(activity, "See you at six");
        waitFor("the third message stored", () -> stored(date[0]).length() == 3);
        // Captured before the screen is destroyed, so the same socket can be checked once the
        // activity is gone.
        Socket socket = socketOf(Presenter.getInstance().getModel(SnaphySocket.class, "chatSocket"));
        chat.pause().stop().destroy();
        // Closing the chat must have released the wake lock it held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        waitFor("the closed chat to leave its socket", () -> !socket.connected());

        ChatActivity reopened = openChat(date).get();
        waitFor("the history", () -> shown(reopened).size() == 3);
        // The reopened screen loads the history from the server, newest first, including the
        // messages sent from the earlier screen.
        assertEquals(Arrays.asList(">See you at six", "<Hello there", ">Hi Bea"), shown(reopened));
        // Disconnects the partner's socket so it does not outlive the test.
        partnerSocket.leave();
    }

    @Test
    public void olderMessagesLoadAPageAtATimeWhenScrollingUp() throws Exception {
        String[] date = confirmedDate("chat2-");
        // Twelve messages, two more than the first page of ten.
        for (int i = 1; i <= 12; i++) {
            partnerSays(date, "m" + i);
        }
        ChatActivity activity = openChat(date).get();
        waitFor("the newest ten", () -> shown(activity).size() == 10);
        // The first page holds the newest ten, m12 at the top of the list down to m3.
        assertEquals("<m12", shown(activity).get(0));
        assertEquals("<m3", shown(activity).get(9));

        // Scrolling up again before the page comes asks for it once.
        RecyclerView list = activity.findViewById(R.id.fragment_chat_recyclerview);
        // Keeps the app's requests queued behind a call that is never answered, so a page request
        // stays pending and can be counted.
        whileRequestsHeld(requests -> {
            // A large upward scroll reaches the top and asks for the older page; scrolling down
            // and up again reaches the top a second time while that request is still pending.
            list.scrollBy(0, -5000);
            list.scrollBy(0, 10);
            list.scrollBy(0, -10);
            // Exactly one queued call shows the second reach of the top did not ask for the page
            // again.
            assertEquals(1, requests.queuedCallsCount());
        });
        waitFor("the older page", () -> shown(activity).size() == 12);
        // After the requests are let through, the older page is added at the end, m2 then m1.
        assertEquals(Arrays.asList("<m2", "<m1"), shown(activity).subList(10, 12));
    }

    @Test
    public void aSecondChatScreenLeavesTheFirstOneOnItsOwnDate() throws Exception {
        String[] first = confirmedDate("chat5-"), second = confirmedDate("chat6-");
        // The second confirmedDate signed in "chat6-a", so "chat5-a" is signed in again to be the
        // first screen's user.
        signIn("chat5-a");
        ChatActivity firstScreen = openChat(first).get();
        // A second screen on another date, set up without waiting for its socket, while the first
        // screen stays open.
        Robolectric.buildActivity(ChatActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("dateMatchHistoryId", second[0]).putExtra("from", second[1]).putExtra("to", second[2])).setup();

        send(firstScreen, "Hi");
        waitFor("the message stored on the first date", () -> stored(first[0]).length() == 1);
        // Nothing sent from the first screen may end up on the second date.
        assertEquals(0, stored(second[0]).length());
    }

    @Test
    public void aDroppedSocketReconnectsAndMessagesKeepArriving() throws Exception {
        String[] date = confirmedDate("chat3-");
        ChatActivity activity = openChat(date).get();
        Socket dropped = socketOf(Presenter.getInstance().getModel(SnaphySocket.class, "chatSocket"));

        // Disconnecting from the client side stands for a dropped connection, as the screen's
        // socket sees it.
        dropped.disconnect();
        waitFor("a new socket a second after the drop", () -> {
            // idleFor moves the looper clock a second ahead on each check, so a reconnect posted
            // with a delay gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return socketOf(Presenter.getInstance().getModel(SnaphySocket.class, "chatSocket")) != dropped;
        });
        // Waits for a socket other than the dropped one to be connected and subscribed before the
        // partner posts.
        listening(dropped);
        partnerSays(date, "Still there?");
        // The screen had no messages before the drop, so the new one must be the only row.
        waitFor("the message after the reconnect", () -> shown(activity).equals(Arrays.asList("<Still there?")));
    }

    @Test
    public void aChatOpenedWithOnlyTheDateTakesItsTwoUsersFromTheDate() throws Exception {
        // As HomeActivity opens it for a "chat" notification.
        String[] date = confirmedDate("chat4-");
        // Only the date id, no users or name, as the intent a notification opens carries.
        ChatActivity activity = openChat(new Intent().putExtra("dateMatchHistoryId", date[0])).get();
        TextView header = activity.findViewById(R.id.fragment_chat_info);
        // The header needs the date and the partner loaded from the server first, so it is awaited
        // rather than asserted at once.
        waitFor("the partner in the header", () -> header.getText().toString().equals("Bea, 27 F"));

        send(activity, "Hi");
        waitFor("the message stored", () -> stored(date[0]).length() == 1);
        JSONObject mine = stored(date[0]).getJSONObject(0);
        // Sender and receiver come out right although the intent named neither, so the screen took
        // both from the date.
        assertEquals(Arrays.asList(date[1], date[2]), Arrays.asList(mine.getString("senderId"), mine.getString("receiverId")));
        assertEquals(Arrays.asList(">Hi"), shown(activity));
    }
}
