/*
 * Shows the date matches held in the shared "confirmDateList" list and opens chats for them. On
 * every resume it fetches that list from Presenter, starts a load through ConfirmDateListLoader
 * and subscribes to the list. The first onInit builds the layout manager and adapter, then
 * installs the scroll listener that asks the loader for more. Tapping a row gathers both
 * participants' details into a Bundle. For a confirmed meeting with an active chat, the schedule
 * is then checked before ChatActivity starts or the chat is marked closed on the server. loader,
 * layoutManager and adapter only exist after onResume and onInit, and the scroll and change
 * handlers rely on that order.
 */
package com.evrolia.ConfirmDateList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Listen;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.evrolia.AppConfig;
import com.evrolia.Chat.ChatActivity;
import com.evrolia.HelperClass.RecyclerItemClickListener;
import com.evrolia.Home.HomeActivity;
import com.evrolia.Notifications.NotificationActivity;
import com.evrolia.R;
import com.strongloop.android.loopback.RestAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class ConfirmDateListFragment extends Fragment {
    @BindView(R.id.fragment_confirm_datelist_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_confirm_datelist_empty_state)
    LinearLayout emptyState;
    @BindView(R.id.fragment_confirm_datelist_confirm_text)
    TextView confirmText;
    @BindView(R.id.fragment_confirm_datelist_no_confirm_datelist)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.fragment_confirm_datelist_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.fragment_confirm_datelist_indicator)
    TextView notificationIndicator;

    /**
     * Created in onInit before the scroll listener is added, which reads it on every downward
     * scroll.
     */
    LinearLayoutManager layoutManager;
    /**
     * Rebuilt with a new RestAdapter on every onResume; scroll paging calls whichever instance is
     * current.
     */
    ConfirmDateListLoader loader;
    ConfirmDateListAdapter adapter;
    /**
     * Fetched from Presenter under "confirmDateList". The same instance feeds the adapter and the
     * click handler, so tapped positions match the rows shown.
     */
    DataList<DateMatchHistory> dateMatches;
    /**
     * Paging state shared by the scroll listener: the highest last-visible position recorded when
     * paging was armed.
     */
    private int previousLastItem = 0;
    /**
     * True from the start and after each load request; a new load can fire only after scrolling
     * past previousLastItem sets it false.
     */
    private boolean awaitingMore = true;
    /**
     * A load fires once the rows past the first visible one are within this many of the end.
     */
    private int visibleThreshold = 2;

    private RecyclerView.OnScrollListener scrollListener;

    int visibleItemCount;
    int lastVisibleItem;
    int firstVisibleItem;


    Context context;

    HomeActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dateMatches != null) {
            dateMatches.unsubscribe(this);
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException here.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_confirm_date_list, container, false);
        ButterKnife.bind(this, v);
        // The application context is kept for building RestAdapter instances in initList and
        // closeChat.
        context = getActivity().getApplicationContext();

        lottieAnimationView.setSpeed(2.0f);

        // Hidden at first; the bar is passed to the loader in initList.
        progressBar.setVisibility(View.GONE);


        Typeface typeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Medium.ttf");
        confirmText.setTypeface(typeface);

        // Click handling is registered once per created view. The list and adapter arrive later,
        // in onResume.
        setupItemClick();
        updateNotificationIndicator();
        return v;
    }


    @OnClick(R.id.layout_confirm_datelist_back_arrow)
    void onBackPress() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.layout_confirm_datelist_notification)
    void onOpenNotificationList() {
        // Hidden straight away without changing the stored isNewNotification flag, so
        // updateNotificationIndicator can show it again when the view is rebuilt.
        notificationIndicator.setVisibility(View.GONE);
        Intent intent = new Intent(getContext(), NotificationActivity.class);
        startActivity(intent);

    }

    /**
     * Builds the chat Bundle from usersData. The entry whose id differs from the current user
     * supplies id, name, age, gender, ageGender and profilePic. The current user's entry supplies
     * appUserId and appUserProfilePic, and both pictures are also stored in Presenter. Only a
     * "meeting confirmed" match with both confirmation maps non-empty goes further: an inactive
     * chat shows a toast, and an active one is passed to launchChatIfActive.
     */
    private void openChat(DateMatchHistory match) {
        Bundle bundle = new Bundle();
        String currentUserId = Presenter.getInstance().getModel(String.class, "userId");

        if (match.getId() != null) {
            String matchHistoryId = String.valueOf(match.getId());
            bundle.putString("dateMatchHistoryId", matchHistoryId);
        }

        if (match.getUsersData() != null && match.getUsersData().size() != 0) {
            for (int i = 0; i < match.getUsersData().size(); i++) {

                // Each entry must be a HashMap with a non-null id, because both the cast and the
                // equals call below depend on it.
                HashMap<String, Object> usersData = (HashMap<String, Object>) match.getUsersData().get(i);

                if (!usersData.get("id").equals(currentUserId)) {
                    String id = String.valueOf(usersData.get("id"));
                    bundle.putString("id", id);
                    if (usersData != null && usersData.get("name") != null) {
                        String name = usersData.get("name").toString();
                        bundle.putString("name", name);
                    }

                    // Same format as the list row, for example "27 M"; the raw age and gender are
                    // also stored separately.
                    String ageGender = null;
                    if (usersData.get("age") != null) {
                        int age = (int) usersData.get("age");
                        ageGender = String.valueOf(age);
                        bundle.putString("age", String.valueOf(usersData.get("age")));
                    }
                    if (usersData.get("sex") != null) {
                        if (usersData.get("sex").equals("male")) {
                            ageGender = ageGender == null ? "M" : ageGender + " M";
                        } else if (usersData.get("sex").equals("female")) {
                            ageGender = ageGender == null ? "F" : ageGender + " F";
                        }
                        bundle.putString("gender", String.valueOf(usersData.get("sex")));
                    }
                    bundle.putString("ageGender", ageGender);

                    if (usersData.get("profilePic") != null) {
                        Presenter.getInstance().addModel("profilePic", usersData.get("profilePic"));
                        HashMap<String, Object> profilePic = (HashMap<String, Object>) usersData.get("profilePic");
                        bundle.putSerializable("profilePic", profilePic);
                    }

                } else if (usersData.get("id").equals(currentUserId)) {
                    if (usersData.get("id") != null) {
                        String id = String.valueOf(usersData.get("id"));
                        bundle.putString("appUserId", id);
                    }
                    if (usersData.get("profilePic") != null) {
                        Presenter.getInstance().addModel("yourProfilePic", usersData.get("profilePic"));
                        HashMap<String, Object> profilePic = (HashMap<String, Object>) usersData.get("profilePic");
                        bundle.putSerializable("appUserProfilePic", profilePic);
                    }
                }

            }

            // With no usersData the method has already ended, so nothing opens and no toast
            // appears.
            if (match.getStatus() != null
                    && !match.getStatus().isEmpty() &&
                    match.getStatus().equals("meeting confirmed")
                    && match.getConfirmationUser1() != null
                    && match.getConfirmationUser1().size() != 0
                    && match.getConfirmationUser2() != null
                    && match.getConfirmationUser2().size() != 0) {

                if (match.getIsChatActive()) {
                    launchChatIfActive(match, bundle);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Chat is not Active now.", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    /**
     * A date from today that is not later than now, with minTimeHour present and minTimeHour + 1
     * at least currentHour, starts ChatActivity with the bundle. A date still ahead, or a missing
     * minTimeHour, does nothing. A date before today marks the local match inactive. That case and
     * a passed hour both show "Chat has been Closed." and call closeChat. Missing schedule data
     * means no action at all.
     */
    private void launchChatIfActive(DateMatchHistory match, Bundle bundle) {
        Intent intent;
        if (match.getScheduleDate() != null && !match.getScheduleDate().isEmpty()
                && match.getScheduleTime() != null && match.getScheduleTime().size() != 0) {

            HashMap<String, Object> scheduleTime = (HashMap<String, Object>) match.getScheduleTime();
            long dateMillis = parseDateMillis(match.getScheduleDate());


            long currentMillis = System.currentTimeMillis();

            DateTime timeNow = new DateTime();
            int currentHour = timeNow.getHourOfDay();


            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            if (dateMillis >= today.getTimeInMillis()) {


                // Example: a date later today returns silently, while a date earlier today with
                // minTimeHour 18 and currentHour 19 opens the chat.
                if(dateMillis > currentMillis || scheduleTime.get("minTimeHour") == null){
                    return;
                }
                int hour = (int) scheduleTime.get("minTimeHour");

                if (hour + 1 >= currentHour) {
                    intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
            } else {
                // Only the local copy changes here; the server update follows in closeChat.
                match.setIsChatActive(false);
            }
            Toast.makeText(getActivity().getApplicationContext(), "Chat has been Closed.", Toast.LENGTH_SHORT).show();
            closeChat(String.valueOf(match.getId()));
        }

    }

    /**
     * Each tap reads dateMatches at the tapped position. It ignores a null match, null liked ids,
     * or a match where the current user is both likedBy and likedTo; anything else goes to
     * openChat.
     */
    private void setupItemClick() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                DateMatchHistory match = dateMatches.get(position);
                String currentUserId = Presenter.getInstance().getModel(String.class, "userId");
                if (match != null && match.getLikedBy() != null && match.getLikedTo() != null) {
                    if (match.getLikedBy().equals(currentUserId) && match.getLikedTo().equals(currentUserId)) {
                        return;
                    }

                } else {
                    return;
                }
                openChat(match);
            }
        }));
    }

    /**
     * Follows the Presenter flag isNewNotification: true shows the dot, false hides it, and a
     * missing flag leaves the layout's default.
     */
    private void updateNotificationIndicator() {
        if (Presenter.getInstance().getModel(Boolean.class, "isNewNotification") != null) {
            if (Presenter.getInstance().getModel(Boolean.class, "isNewNotification")) {
                notificationIndicator.setVisibility(View.VISIBLE);
            }
            else {
                notificationIndicator.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Sends updateAttributes with only isChatActive false for the given id, through a new
     * RestAdapter. The callbacks only call the base implementations, so the user sees no result or
     * error and the local list is not refreshed from the response.
     */
    private void closeChat(String dateMatchHistoryId) {
        RestAdapter restAdapter = new RestAdapter(context, AppConfig.apiUrl);
        DateMatchHistoryRepository dateMatchHistoryRepository = restAdapter.createRepository(DateMatchHistoryRepository.class);

        HashMap<String, Object> data = new HashMap<>();
        data.put("isChatActive", false);

        dateMatchHistoryRepository.updateAttributes(dateMatchHistoryId, data, new ObjectCallback() {
            @Override
            public void onSuccess(Object object) {
                onSuccessHistory((DateMatchHistory) object);
            }

            public void onSuccessHistory(DateMatchHistory object) {
                super.onSuccess(object);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }

            @Override
            public void onBefore() {
                super.onBefore();

            }

            @Override
            public void onFinally() {
                super.onFinally();

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // initList must run before subscribeToList, which subscribes on the dateMatches set there.
        // Both run on every resume, so each resume loads again and subscribes again.
        initList();
        subscribeToList();
    }

    private void initList() {
        RestAdapter restAdapter = new RestAdapter(context, AppConfig.apiUrl);
        loader = new ConfirmDateListLoader(progressBar, restAdapter);
        dateMatches = Presenter.getInstance().getList(DateMatchHistory.class, "confirmDateList");
        previousLastItem = 0;
        awaitingMore = true;

        // Called with true here and with false from the scroll listener.
        loader.loadConfirmHistory(true, emptyState);
    }


    private void subscribeToList() {

        // onInit creates the layout manager before the scroll listener, so paging never reads a
        // null layoutManager. onChange and onClear redraw every row; onRemove makes no adapter
        // call.
        dateMatches.subscribe(this, new Listen<DateMatchHistory>() {
            @Override
            public void onInit(DataList<DateMatchHistory> data) {
                super.onInit(data);
                layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new ConfirmDateListAdapter(dateMatches, activity);
                recyclerView.setAdapter(adapter);
                setupScrollLoading();
            }

            @Override
            public void onRemove(DateMatchHistory object, int index, DataList<DateMatchHistory> objects) {
                super.onRemove(object, index, objects);

            }

            @Override
            public void onChange(DataList<DateMatchHistory> objects) {
                super.onChange(objects);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClear() {
                super.onClear();
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Same parsing as the adapter's parseDateMillis: default time zone, and on any exception a
     * value built from that zone.
     */
    public long parseDateMillis(String localDate) {
        TimeZone localTimeZone = TimeZone.getDefault();

        DateTime date;
        try {
            date = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(localTimeZone.getID())).parseDateTime(localDate);
        } catch (Exception e) {
            date = new DateTime(DateTimeZone.forID(localTimeZone.getID()));
        }

        return date.getMillis();
    }


    /**
     * Each call replaces the previously added listener, and onInit is what calls it.
     */
    public void setupScrollLoading() {

        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page when scrolling down close to the end of the list
                if (dy > 0) {
                    visibleItemCount = recyclerView.getChildCount();
                    lastVisibleItem = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Example: with awaitingMore true and previousLastItem 0, scrolling to
                    // lastVisibleItem 9 records 9 and clears the flag. With firstVisibleItem 4 and
                    // 6 children, 9 - 6 = 3 <= 4 + 2, so a load runs and the flag is set again. No
                    // further load starts until lastVisibleItem passes 9.
                    if (awaitingMore && (lastVisibleItem > previousLastItem)) {
                        awaitingMore = false;
                        previousLastItem = lastVisibleItem;
                    }
                    if (!awaitingMore && (lastVisibleItem - visibleItemCount <= (firstVisibleItem + visibleThreshold))) {
                        loader.loadConfirmHistory(false, emptyState);
                        awaitingMore = true;
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

    }
}
