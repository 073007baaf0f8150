/*
 * Shows one conversation keyed by a date-match-history id, with the other user's name and age in
 * the header. onCreateView reads ids from the arguments and has ChatListManager load stored
 * messages into a DataList shared through the Presenter. It subscribes to that list, so the
 * RecyclerView adapter is built on the list's first init and refreshed on each change. A sent
 * message is prepended locally before the server create call, and onResume joins a socket room for
 * the same id whose new messages are prepended too. Scrolling toward the oldest loaded item
 * requests the next older page, and socket errors and disconnects retry after one second.
 */
package com.evrolia.Chat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Listen;
import com.seltedex.snaphy.snaphyandroidsdk.models.Chat;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ChatRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.seltedex.snaphy.snaphyandroidsdk.socket.SnaphySocket;
import com.seltedex.snaphy.snaphyandroidsdk.socket.Subscribe;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONObject;

public class ChatFragment extends Fragment {


    @BindView(R.id.fragment_chat_message)
    EditText message;
    @BindView(R.id.fragment_chat_info)
    TextView userInfo;
    @BindView(R.id.fragment_chat_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_chat_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.fragment_chat_send_message)
    ImageView sendMessage;

    /**
     * Uses a reverse layout, so adapter position 0 is drawn at the bottom; the scroll listener
     * reads item counts and positions from it.
     */
    LinearLayoutManager layoutManager;

    RestAdapter restAdapter;
    Context context;
    /**
     * Created in loadMessages; it pages older messages and prepends sent and received ones, so it
     * must exist before any send or socket event.
     */
    com.evrolia.Chat.ChatListManager chatLoader;
    /**
     * This fragment's own arguments, set by newInstance. onCreate restores them from the
     * fragment's arguments when the system recreates the fragment.
     */
    Bundle args;
    /**
     * Set only in the list's onInit callback; every other path that calls notifyDataSetChanged
     * relies on that having run first.
     */
    com.evrolia.Chat.ChatAdapter chatAdapter;

    /**
     * These ids are written in turn by readArguments, readUserInfoFromArgs and, when the server
     * reply arrives, applyUserProfile; the last writer wins.
     */
    String senderId, receiverId, gender, name;
    /**
     * age holds the plain number as text, from the arguments or from applyUserProfile.
     */
    String age, dateMatchHistoryId;
    ChatActivity activity;


    PowerManager.WakeLock wakeLock;
    /** This fragment's own socket, left in onDestroy. */
    SnaphySocket<Chat> chatSocket;
    /**
     * Overwritten on every vertical scroll event; only the upward branch uses them.
     */
    int firstVisiblePosition, visibleItemCount, totalItemCount;
    /**
     * Passed to ChatAdapter once at onInit, so later reassignment of these fields does not reach
     * the adapter.
     */
    HashMap<String, Object> senderProfilePic, receiverProfilePic;

    /**
     * Replaced in loadMessages by the Presenter's "chatDataList" before subscribeToChatList runs,
     * so the subscription targets that shared list rather than this empty one.
     */
    DataList<Chat> chatList = new DataList<>();

    /**
     * Item count seen when the last page arrived; a page counts as arrived once the count exceeds
     * it.
     */
    private int previousTotalItemCount = 0;
    private boolean loading = true; // true while older messages are being loaded
    /**
     * Slack in the load check, so a page is requested slightly before the oldest loaded item comes
     * into view.
     */
    private int visibleThreshold = 2;
    /**
     * Lets only the first list change jump to position 0; reset for each new view and on detach.
     */
    boolean initialScrollDone = false;


    @OnClick(R.id.fragment_chat_back_icon)
    void onBackPress()
    {
        getActivity().finish();

    }

    /**
     * Copies the same fields as buildMessageMap into the locally shown Chat. It reads the EditText
     * at call time, so it must run before onBefore clears the input.
     */
    private Chat fillChat(Chat chat, String guid){
        chat.setDateMatchHistoryId(args.getString("dateMatchHistoryId"));
        chat.setMessage(message.getText().toString().trim());
        chat.setSenderId(senderId);
        chat.setReceiverId(receiverId);
        chat.setGuid(guid);

        return chat;
    }

    public static ChatFragment newInstance(Bundle userInfo) {
        ChatFragment fragment = new ChatFragment();
        fragment.args = userInfo;
        fragment.setArguments(userInfo);
        return fragment;
    }
    /**
     * Request body for the create call; it carries the same guid and trimmed text as the Chat
     * built by fillChat.
     */
    private HashMap<String, Object> buildMessageMap(HashMap<String, Object> map, String guid){
         map.put("senderId", senderId);
         map.put("receiverId", receiverId);
         map.put("dateMatchHistoryId", args.getString("dateMatchHistoryId"));
         map.put("message",message.getText().toString().trim());
         map.put("guid",guid);
         return map;
    }

    /**
     * Runs from the findOne callback in loadDateMatchHistory. The logged-in user id from the
     * Presenter decides which of the two profiles is the receiver and which is the sender.
     */
    private void applyDateMatchHistory(DateMatchHistory dateMatchHistory) {

        String appUserId = Presenter.getInstance().getModel(String.class, "userId");

        if (dateMatchHistory !=null){
            // The server's id replaces the one read from the arguments and is the room key used by
            // later connectSocket calls.
            dateMatchHistoryId = (String) dateMatchHistory.getId();

            // Both profiles go through applyUserProfile, which assigns each to receiver or sender
            // by comparing its id.
            if (dateMatchHistory.getLikedByUser() != null && dateMatchHistory.getLikedByUser().size() !=0 ) {
                applyUserProfile(dateMatchHistory.getLikedByUser(), appUserId);
            }
            if (dateMatchHistory.getLikedToUser() != null && dateMatchHistory.getLikedToUser().size() !=0 ) {
                applyUserProfile(dateMatchHistory.getLikedToUser(), appUserId);
            }
            if (dateMatchHistory.getScheduleDate() != null){
                parseTimeMillis(dateMatchHistory.getScheduleDate());
            }
             getExpiryTime();

            if(dateMatchHistory.getScheduleTime() != null)
            {
                HashMap<String, Object> scheduleTimeObject = (HashMap<String, Object>) dateMatchHistory.getScheduleTime();

                scheduleTimeObject.get("");
                scheduleTimeObject.get("");
            }


        }

    }

    /**
     * For the other user, age and sex form the subtitle, e.g. age 25 and "female" give "25 F".
     * Without an age the text reads "F".
     */
    private void applyUserProfile(Map<String, Object> userProfile, String appUserId) {

        // The profile must be a HashMap with a non-null "id"; a missing id throws
        // NullPointerException at the comparison below.
        HashMap<String, Object> map = (HashMap<String, Object>) userProfile;

        // This local holds the subtitle text, while the age field keeps only the number.
        String age = null;
        if (!map.get("id").equals(appUserId)) {
            receiverId = (String) map.get("id");
            if (map.get("profilePic") != null) {
                receiverProfilePic = (HashMap<String, Object>) map.get("profilePic");
            }


            if(map != null) {
                if(map.get("name") != null)
                    name = (String) map.get("name");
            }
            if(map.get("age") != null){
                // The value must be a boxed Integer; this cast unboxes it, and another number type
                // would throw ClassCastException.
                int ageInInt = (int) map.get("age");
                age = String.valueOf(ageInInt);
                this.age = String.valueOf(ageInInt);
            }


            // Values other than "male" and "female" leave gender unchanged and add no letter.
            if(map.get("sex")!=null){
                if(map.get("sex").equals("male")){
                    age = age == null ? "M" : age + " M";
                    gender = "male";
                }else if(map.get("sex").equals("female")){
                    gender = "female";
                    age = age == null ? "F" : age + " F";
                }
            }


            // A name still null at this point is printed as "null", for example "null, 25 F".
            userInfo.setText(name + ", " + age);


        } else{
            // The logged-in user's own profile supplies the sender id and sender picture.
            senderId = (String) map.get("id");
            if (map.get("profilePic") != null){
              senderProfilePic = (HashMap<String, Object>) map.get("profilePic");
            }

        }
    }

    /**
     * Must run after restAdapter is created. Here loadChats gets true, while the scroll listener
     * calls it with false for older pages.
     */
    private void loadMessages() {

        chatLoader = new com.evrolia.Chat.ChatListManager(restAdapter, progressBar);
        chatList = Presenter.getInstance().getList(Chat.class, "chatDataList");
        chatLoader.loadChats(true, (String) args.get("dateMatchHistoryId"), args.getString("from"), args.getString("to"));
    }

    /**
     * Overwrites the ids only for keys that are present, so an absent "from" or "to" keeps the
     * previous value.
     */
    private void readArguments(){
        if (args!=null) {
            if(args.getString("from") != null)
                senderId = args.getString("from");
            if (args.getString("to") != null)
               receiverId = args.getString("to");


        }
    }

    /**
     * Looks up the history by the id in the arguments and applies it when the result is non-null.
     * Without an id it returns early, and errors are only passed to the base callback.
     */
    private void loadDateMatchHistory() {
        FlootHelper flootHelper = new FlootHelper(context);
        if (args!=null){

            if (args.getString("dateMatchHistoryId")==null) {

                return;
            }
            // Builds the filter {"where": {"id": <id>}}.
            HashMap<String, Object> filter = new HashMap<>();
            HashMap<String, Object> whereFilter = new HashMap<>();
            whereFilter.put("id", args.getString("dateMatchHistoryId"));
            filter.put("where", whereFilter);
            // Uses FlootHelper's adapter rather than the fragment's restAdapter field.
            RestAdapter restAdapter = flootHelper.getRestAdapter();
            DateMatchHistoryRepository dateMatchHistoryRepository = restAdapter.createRepository(DateMatchHistoryRepository.class);
            dateMatchHistoryRepository.findOne(filter, new com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback<DateMatchHistory>() {
                @Override
                public void onSuccess(DateMatchHistory dateMatchHistory) {

                    super.onSuccess(dateMatchHistory);
                    if (dateMatchHistory != null) {
                      applyDateMatchHistory(dateMatchHistory);
                    }
                }

                @Override
                public void onError(Throwable t) {

                    super.onError(t);
                }
            });
        }
    }



    /**
     * onInit builds the adapter and the scroll listener; onChange, onClear and onRemove only
     * refresh it, so they depend on onInit having come first.
     */
    private void subscribeToChatList(){
        chatList.subscribe(this, new Listen<Chat>() {
            @Override
            public void onChange(DataList list) {
                super.onChange(list);
                chatAdapter.notifyDataSetChanged();

                // Position 0 is drawn at the bottom of the reversed list; later changes leave the
                // scroll position alone.
                if (!initialScrollDone){
                    recyclerView.scrollToPosition(0);
                    initialScrollDone =true;
                }

            }

            @Override
            public void onInit(DataList list) {
                super.onInit(list);
                chatAdapter = new com.evrolia.Chat.ChatAdapter(context, chatList, receiverProfilePic, senderProfilePic);
                recyclerView.setAdapter(chatAdapter);

                // The listener reads layoutManager, which onCreateView sets before subscribing.
                setupScrollListener();
            }

            @Override
            public void onClear() {
                super.onClear();
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRemove(Chat chat, int position, DataList<Chat> list) {
                super.onRemove(chat, position, list);
                chatAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Runs last in onCreateView, so its values override what readArguments set; the history reply
     * may later override them again.
     */
    private void readUserInfoFromArgs(){
        Typeface fontPathLatoMedium = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Medium.ttf");
        userInfo.setTypeface(fontPathLatoMedium);
        message.setTypeface(fontPathLatoMedium);

        senderId = (String) args.get("from");
        senderProfilePic = (HashMap<String, Object>) args.getSerializable("appUserProfilePic");

        receiverId = (String) args.get("to");
        gender = args.getString("gender");
        name = args.getString("name");
        age = args.getString("age");
        receiverProfilePic = (HashMap<String, Object>) args.getSerializable("profilePic");
        // String.valueOf turns a missing key into the text "null", unlike the other reads here,
        // which leave null.
        dateMatchHistoryId = String.valueOf(args.get("dateMatchHistoryId"));

    }

    /**
     * The input is read into both the request map and the local Chat before anything clears it.
     * onBefore then shows the message at once, and onSuccess, onError and onFinally re-enable the
     * send button.
     */
    private void sendChat(){
        ChatRepository chatRepository = restAdapter.createRepository(ChatRepository.class);
        HashMap<String, Object> map = new HashMap<>();

        String guid = UUID.randomUUID().toString();
        map = buildMessageMap(map,guid);
        // The repository builds a Chat from the map, and fillChat sets the same fields on it
        // again.
        final Chat chat = fillChat(chatRepository.createObject(map), guid);

        chatRepository.create(map, new ObjectCallback<Chat>() {
            @Override
            public void onSuccess(Chat chat) {
                super.onSuccess(chat);
                sendMessage.setEnabled(true);
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                sendMessage.setEnabled(false);
                // Prepended before the server replies, so the message shows without waiting for
                // the create call.
                chatLoader.prependChat(chat);
                message.setText("");
                chatAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                sendMessage.setEnabled(true);
                Toast.makeText(activity, "Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinally() {
                super.onFinally();
                sendMessage.setEnabled(true);
            }
        });
    }

    /**
     * Adds 30 × 60 × 1000 = 1,800,000 ms to the current time, so the result is half an hour after
     * the call.
     */
    public long getExpiryTime()
    {
        // 30 minutes from now
        int halfHour = 30 * 60 * 1000;
        DateTime nowDate = new DateTime();
        return nowDate.getMillis() + halfHour;
    }
    /**
     * Parses an ISO 8601 date or date-time in the device's default zone. Input without an offset
     * is read as local time, and input that cannot be parsed yields the current instant instead of
     * an error.
     */
    public long parseTimeMillis(String scheduleDateIso) {
        DateTime dateTime;
        TimeZone tz = TimeZone.getDefault();

        try {
            dateTime = ISODateTimeFormat.dateTimeParser()
                    .withZone(DateTimeZone.forID(tz.getID()))
                    .parseDateTime(scheduleDateIso);
        } catch (Exception ex) {
            // fall back to the current time in the default timezone
            dateTime = new DateTime(DateTimeZone.forID(tz.getID()));
        }
        return dateTime.getMillis();
    }

    /**
     * Whitespace-only input counts as empty, so "   " returns false and nothing is sent.
     */
    public boolean hasMessageText() {
        return message.getText() != null
                && !message.getText().toString().trim().isEmpty();
    }

    /**
     * Builds a fresh RestAdapter. Only if the Presenter holds a "userId" does it leave the
     * previously stored socket and subscribe the repository to the room keyed by
     * dateMatchHistoryId. A successful subscribe opens the live socket, and a failed one schedules
     * this same method again after 1000 ms.
     */
    public void connectSocket(){
          String id = Presenter.getInstance().getModel(String.class, "userId");

            //noinspection unchecked
        try {
            restAdapter = new RestAdapter(context, com.evrolia.AppConfig.apiUrl);
            final ChatRepository repository = restAdapter.createRepository(ChatRepository.class);
            final HashMap<String, Object> params = new HashMap<>();
            if (id != null)
            {
                params.put("dateMatchHistoryId", dateMatchHistoryId);

                //Before subscribing you must unsubscribe from Room :D
                leaveSocket();
                repository.subscribe(params, new com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback<JSONObject>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        super.onSuccess(jsonObject);
                        subscribeSocket(repository, params);
                    }



                    @Override
                    public void onError(Throwable t) {

                        super.onError(t);
                        try {
                            // runOnUiThread makes the Handler bind to the main looper. Once the
                            // fragment is detached, getActivity() is null, the exception is
                            // swallowed and no retry is scheduled.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler mainHandler = new Handler();

                                    Runnable myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            connectSocket();
                                        }
                                    };
                                    mainHandler.postDelayed(myRunnable, 1000);
                                }
                            });
                        }catch (Exception ex){}
                    }

                    @Override
                    public void onFinally() {
                        super.onFinally();
                    }

                    // Each new message is prepended and the list scrolled to position 0, its
                    // newest end.
                    private void subscribeSocket(final ChatRepository repository, final HashMap<String, Object> params){

                        Subscribe<Chat> subscribeDateMatchHistory = new Subscribe<Chat>() {
                            @Override
                            public void onDataAdded(Chat dataObject) {
                                super.onDataAdded(dataObject);
                                chatLoader.prependChat(dataObject);
                                chatAdapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);
                            }
                        };

                        SnaphySocket<Chat> snaphySocket = new SnaphySocket<>(repository, params, com.evrolia.AppConfig.serverUrl);
                        // Stored under "chatSocket" so that the next connectSocket call, through
                        // leaveSocket, leaves this room before joining again.
                        Presenter.getInstance().addModel("chatSocket", snaphySocket);
                        chatSocket = snaphySocket;
                        snaphySocket.subscribe(subscribeDateMatchHistory);
                        // A disconnect triggers the same one-second delayed reconnect as a failed
                        // subscribe, so retries continue while the fragment is attached.
                        snaphySocket.onDisconnected(new VoidCallback() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                try{
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Handler mainHandler = new Handler();

                                            Runnable myRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    connectSocket();
                                                }
                                            };
                                            mainHandler.postDelayed(myRunnable, 1000);
                                        }
                                    });
                                }catch (Exception ex){}
                            }
                        });
                    }
                });
            }
        } catch (Exception ex) {
            Log.v("Evrolia", ex.getMessage().toString());
        }
    }

    /**
     * Leaves whichever socket was last stored in the Presenter, which may belong to an earlier
     * fragment instance.
     */
    public void leaveSocket() {
        SnaphySocket<Chat> snaphySocket = Presenter.getInstance().getModel(SnaphySocket.class, "chatSocket");
        if (snaphySocket != null) {
            snaphySocket.leave();
        }
    }

    /**
     * A negative dy is handled as scrolling up, toward higher positions in the reversed list; only
     * that direction can request a page.
     */
    public void setupScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if( dy < 0) {
                    // User scrolled up


                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // loading starts true with previousTotalItemCount at 0, so no request is made
                    // until the first items arrive. After each request it stays true until the
                    // count grows.
                    if (loading) {
                        if (totalItemCount > previousTotalItemCount) {
                            loading = false;
                            previousTotalItemCount = totalItemCount;
                        }
                    }
                    // Example: 20 items, 8 on screen and first visible position 10 give 20 − 8 =
                    // 12 ≤ 10 + 2, so the next older page is requested.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisiblePosition + visibleThreshold)) {
                        // End has been reached, load older messages
                        chatLoader.loadChats(false, dateMatchHistoryId, senderId, receiverId);
                        loading = true;
                    }
                }else if (dy > 0)
                {
                    // User scrolled down
                    visibleItemCount = recyclerView.getChildCount();
                    // Scrolling down only refreshes the counts; it never triggers a load.
                    totalItemCount = layoutManager.getItemCount();

                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a ChatActivity or this cast throws; the reference is used as the Toast
        // context in sendChat.
        activity = (ChatActivity) getActivity();

    }


    @OnClick(R.id.fragment_chat_send_message)
    void onSendMessage()
    {
        // Empty or whitespace-only input is ignored.
        if (hasMessageText()) {
            sendChat();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            args = getArguments();
        }

    }

    /**
     * Order matters. restAdapter must exist before loadMessages, and loadMessages must run before
     * subscribeToChatList so the subscription targets the shared list. layoutManager must be set
     * before that subscription, whose onInit adds the scroll listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, v);


        context = getActivity().getApplicationContext();

        restAdapter = new RestAdapter(context, com.evrolia.AppConfig.apiUrl);


        readArguments();
        loadMessages();

        // Header from the arguments' "name" and "ageGender"; applyUserProfile replaces it when the
        // history loads.
        userInfo.setText(args.getString("name") + ", " + args.getString("ageGender"));

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setReverseLayout(true);
        // With reverse layout, stackFromEnd fills the list from the bottom edge.
        layoutManager.setStackFromEnd(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);



        subscribeToChatList();




        message.setFocusable(true);




        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // Acquired each time the view is created and released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Evrolia");
        wakeLock.acquire();


        initialScrollDone = false;
        loadDateMatchHistory();


        readUserInfoFromArgs();
        return v;
    }

    /**
     * Undoes the setup done when the view was created: it stops list callbacks, releases the wake
     * lock and leaves this fragment's own socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        chatList.unsubscribe(this);
        wakeLock.release();
        if (chatSocket != null) {
            chatSocket.leave();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        initialScrollDone = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; connectSocket leaves the stored socket before joining again.
        connectSocket();
    }
}
