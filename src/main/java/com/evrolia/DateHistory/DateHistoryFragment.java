/*
 * Shows the signed-in user's past date matches as a scrolling list and sends a tapped entry to a
 * match or confirmation screen. On each resume it builds a DateHistoryLoader, takes the list
 * Presenter shares under "dateHistoryDataList", and asks the loader for a fresh first page. The
 * fragment subscribes to that same list: its init creates the adapter and scroll listener, and its
 * changes refresh the adapter. Scrolling near the end asks the loader for the next page, and the
 * loading and previousTotal fields gate those requests. Tapping an item copies both users' details
 * into a Bundle and picks the target activity from the entry's status.
 */
package com.evrolia.DateHistory;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Listen;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.evrolia.AppConfig;
import com.evrolia.ConfirmDate.ConfirmActivity;
import com.evrolia.HelperClass.RecyclerItemClickListener;
import com.evrolia.Home.HomeActivity;
import com.evrolia.Match.MatchActivity;
import com.evrolia.Notifications.NotificationActivity;
import com.evrolia.R;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;

public class DateHistoryFragment extends Fragment {
    @BindView(R.id.fragment_date_history_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.fragment_date_history_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.fragment_date_history_empty_state)
    LinearLayout emptyState;

    @BindView(R.id.fragment_date_history_matches_text)
    TextView matchesText;

    @BindView(R.id.fragment_date_history_no_date_history)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.fragment_date_history_indicator)
    TextView notificationIndicator;

    Context appContext;
    HomeActivity activity;
    LinearLayoutManager layoutManager;
    DateHistoryAdapter adapter;
    DateHistoryLoader historyLoader;
    /**
     * Replaced in loadDateHistory by the list Presenter holds under "dateHistoryDataList", which
     * is the same object the loader fills, so item clicks, the adapter and the subscription all
     * read what the loader adds.
     */
    DataList<DateMatchHistory> dateMatchHistoryList = new DataList<DateMatchHistory>();

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True while waiting for the next page to load

    /**
     * How many rows may remain below the visible ones before the next page is requested.
     */
    private int visibleThreshold = 2;
    /**
     * Scratch values that the scroll listener rewrites on each downward scroll.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the host is a HomeActivity; this field is later used to build the
        // layout manager and the adapter.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes from whatever list the field holds now, which after any resume is the
        // shared Presenter list that subscribeToHistory registered on.
        dateMatchHistoryList.unsubscribe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = null;
        view = inflater.inflate(R.layout.fragment_date_history, container, false);
        ButterKnife.bind(this, view);

        lottieAnimationView.setSpeed(2.0f);

        appContext = getActivity().getApplicationContext();
        // Stays hidden until the loader's onBefore shows it for a request.
        progressBar.setVisibility(View.GONE);

        // createFromAsset fails at runtime if Lato-Medium.ttf is not among the app's assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Medium.ttf");
        matchesText.setTypeface(typeface);

        // The touch listener reads dateMatchHistoryList when a tap happens, so it uses whichever
        // list the field holds at that moment.
        setupItemClickListener();
        updateNotificationIndicator();

        return view;
    }

    @OnClick(R.id.fragment_date_history_notification_icon_layout)
    void onNotification() {
        // Hidden before leaving, because updateNotificationIndicator runs only in onCreateView and
        // would not clear the dot on return.
        notificationIndicator.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_date_history_back_icon)
    void onBackPress() {
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must run before subscribeToHistory: it points dateMatchHistoryList at the shared list
        // that the loader's constructor registers if absent, and subscribing first would attach to
        // the previous list.
        loadDateHistory();
        subscribeToHistory();
    }

    /**
     * Builds the extras from usersData. An entry whose id differs from the signed-in user fills
     * id, name, age, gender, ageGender and profilePic, and when several such entries exist the
     * last one wins. The entry matching the user fills appUserId and appUserProfilePic. Nothing
     * starts when usersData is null or empty, or when the status is none of the three handled
     * values.
     */
    private void openMatchDetail(DateMatchHistory history) {
        String appUserId = Presenter.getInstance().getModel(String.class, "userId");
        Bundle bundle = new Bundle();

        if(history.getId() != null) {
            bundle.putString("dateMatchHistoryId", String.valueOf(history.getId()));
        }

        if (history.getUsersData() != null && history.getUsersData().size() != 0) {

            for (int i = 0; i < history.getUsersData().size(); i++) {
                HashMap<String, Object> data = (HashMap<String, Object>)history.getUsersData().get(i);

                if (!data.get("id").equals(appUserId)) {
                    bundle.putString("id", String.valueOf(data.get("id")));

                    if (data != null && data.get("name") != null) {
                        bundle.putString("name", String.valueOf(data.get("name").toString()));
                    }

                    // Example: age 25 with sex "male" gives "25 M", and no age with "female" gives
                    // "F". Any other sex leaves ageGender as the age alone or null, and the value
                    // is put either way.
                    String ageGender = null;
                    if (data.get("age") != null) {
                        ageGender = String.valueOf(((Integer) data.get("age")).intValue());
                        bundle.putString("age", String.valueOf(data.get("age")));
                    }

                    if (data.get("sex") != null) {
                        if (data.get("sex").equals("male")) {
                            // When age is absent, ageGender holds only the gender letter.
                            ageGender = ageGender == null ? "M" : ageGender + " M";
                        } else if (data.get("sex").equals("female")) {
                            ageGender = ageGender == null ? "F" : ageGender + " F";
                        }
                        bundle.putString("gender", String.valueOf(data.get("sex")));
                    }

                    bundle.putString("ageGender", ageGender);

                    if (data.get("profilePic") != null) {
                        HashMap<String, Object> profilePic = (HashMap<String, Object>)data.get("profilePic");
                        bundle.putSerializable("profilePic", profilePic);
                    }

                } else if (data.get("id").equals(appUserId)) {
                    if (data.get("id") != null) {
                        bundle.putString("appUserId", String.valueOf(data.get("id")));
                    }

                    if (data.get("profilePic") != null) {
                        HashMap<String, Object> appUserProfilePic = (HashMap<String, Object>)data.get("profilePic");
                        bundle.putSerializable("appUserProfilePic", appUserProfilePic);
                    }
                }
            }

            // "match" and "cancelled" both open MatchActivity, with status=cancelled added for the
            // latter, while "meeting confirmed" opens a screen that depends on who has confirmed.
            if (history.getStatus() != null && !history.getStatus().isEmpty()) {
                if(history.getStatus().equals("match")) {
                    Intent intent = new Intent(getActivity(), MatchActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if(history.getStatus().equals("cancelled")) {
                    bundle.putString("status","cancelled");
                    Intent intent = new Intent(getActivity(), MatchActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if(history.getStatus().equals("meeting confirmed")) {
                    //Check user 1 and user 2's confirmation status.
                    if(history.getConfirmationUser1() != null && history.getConfirmationUser1().size() != 0
                            && history.getConfirmationUser2() != null && history.getConfirmationUser2().size() != 0) {
                        Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        //Case when only one user has confirmed.
                        if(history.getConfirmationUser1() != null && history.getConfirmationUser1().size() != 0) {
                            HashMap<String, Object> individualData = (HashMap<String, Object>)history.getConfirmationUser1();
                            if(individualData == null || individualData.size() == 0) {
                                return;
                            }

                            String userId = (String)individualData.get("id");
                            // The map must hold a Boolean under "status" because it is unboxed; a
                            // false status opens no screen.
                            boolean status = (Boolean)individualData.get("status");

                            // Another user's confirmation leads to MatchActivity, and the
                            // signed-in user's own confirmation leads to ConfirmActivity.
                            if(!userId.equals(appUserId)) { //Show MatchActivity.
                                if(status) {
                                    Intent intent = new Intent(getActivity(), MatchActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } else if(userId.equals(appUserId)) { //Show confirmActivity.
                                if(status) {
                                    Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void loadDateHistory() {
        // A new loader on each resume starts at offset 0, so paging restarts from the first page.
        RestAdapter restAdapter = new RestAdapter(appContext, AppConfig.apiUrl);
        historyLoader = new DateHistoryLoader(progressBar, restAdapter);
        // Reset so that the scroll listener waits until the first page grows the list past 0
        // before it allows another request.
        previousTotal = 0;
        loading = true;
        dateMatchHistoryList = Presenter.getInstance().getList(DateMatchHistory.class, "dateHistoryDataList");

        // Passing true clears the shared list and the offset before fetching; emptyState is
        // toggled when the request finishes.
        historyLoader.fetchHistory(true, emptyState);
    }

    private void updateNotificationIndicator() {
        // When no flag is stored, the indicator keeps the visibility it has in the layout.
        if(Presenter.getInstance().getModel(Boolean.class, "isNewNotification") != null) {
            if(Presenter.getInstance().getModel(Boolean.class, "isNewNotification").booleanValue() == true) {
                notificationIndicator.setVisibility(View.VISIBLE);
            } else {
                notificationIndicator.setVisibility(View.GONE);
            }
        }
    }

    private void subscribeToHistory() {
        dateMatchHistoryList.subscribe(this, new Listen() {
            @Override
            public void onRemove(Object item, int position, DataList list) {
                super.onRemove(item, position, list);
            }

            @Override
            public void onChange(DataList list) {
                super.onChange(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClear() {
                super.onClear();
                adapter.notifyDataSetChanged();
            }

            // The adapter and scroll listener are created only when the list reports init. Until
            // then, onChange and onClear would call notifyDataSetChanged on a null adapter.
            @Override
            public void onInit(DataList list) {
                super.onInit(list);
                layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);

                // The adapter gets the shared list itself, so notifyDataSetChanged after the
                // loader adds rows shows them.
                adapter = new DateHistoryAdapter(activity, dateMatchHistoryList);
                recyclerView.setAdapter(adapter);
                // Runs on each init, replacing the scroll listener the previous init added.
                setupScrollListener();
            }
        });
    }

    private void setupItemClickListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same shared list that the adapter displays.
                DateMatchHistory history = dateMatchHistoryList.get(position);
                String appUserId = Presenter.getInstance().getModel(String.class, "userId");

                // Entries missing likedBy or likedTo are ignored; otherwise the detail opens
                // unless the signed-in user is both likedBy and likedTo.
                if(history != null && history.getLikedBy() != null && history.getLikedTo() != null) {
                    if(!history.getLikedBy().equals(appUserId) ||
                            !history.getLikedTo().equals(appUserId)) {
                        openMatchDetail(history);
                    }
                }
            }
        }));
    }


    public void setupScrollListener() {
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

                // Only downward scrolls can request a page.
                if (dy > 0) { //check for scroll down
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // While a request is pending, the first item count above previousTotal is
                    // taken as the arrived page, and paging is enabled again.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 10 items with 5 on screen and the first visible at 3 gives 10 - 5 =
                    // 5 <= 3 + 2, so the next page is fetched, and loading stays true until the
                    // count passes 10. A page that adds no rows leaves loading true until the next
                    // resume.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached
                        historyLoader.fetchHistory(false, emptyState);
                        loading = true;
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

}
