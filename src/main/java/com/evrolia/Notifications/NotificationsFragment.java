/*
 * Shows the notification list with endless scrolling. onCreateView binds the views and clears the
 * new-notification flag in the Presenter. setupLoader then creates a NotificationLoader and starts
 * a hard refresh, and subscribeToNotifications listens to the shared "notificationDataList". The
 * list's onInit callback builds the layout manager and adapter and installs the scroll listener,
 * which requests the next page when the user nears the end; later changes and clears refresh the
 * adapter. onDestroy drops the subscription.
 */
package com.evrolia.Notifications;

import android.content.Context;
import android.content.Intent;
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
import com.seltedex.snaphy.snaphyandroidsdk.models.FlootNotification;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.evrolia.AppConfig;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.R;
import com.strongloop.android.loopback.RestAdapter;

public class NotificationsFragment extends Fragment {


    @BindView(R.id.fragment_notification_progressbar) ProgressBar progressBar;
    @BindView(R.id.fragment_notification_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.fragment_notification_text) TextView notificationText;
    @BindView(R.id.fragment_notification_no_notifications) LottieAnimationView lottieAnimationView;
    @BindView(R.id.fragment_notifications_empty_state) LinearLayout emptyStateLayout;

    LinearLayoutManager layoutManager;
    Context context;
    NotificationsAdapter adapter;
    NotificationLoader loader;



    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 2; // The minimum amount of items to have below your current scroll position before loading more.

    /**
     * Filled on each downward scroll and compared in onScrolled to decide when to fetch.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * Notifications list object observable.
     * */
    DataList<FlootNotification> notifications = new DataList<>();
    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick(R.id.fragment_notification_back_icon)
    void onBackPress(){
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing with this fragment as key stops the list from calling back into a
        // destroyed fragment.
        notifications.unsubscribe(this);
    }




    /**
     * Creates the loader and fetches the first page of notifications.
     * Further pages are fetched while scrolling.
     * */

    private void setupLoader(){
        // A new REST adapter is built against AppConfig.apiUrl each time the loader is set up.
        RestAdapter restAdapter = new RestAdapter(context, AppConfig.apiUrl);
         loader = new NotificationLoader(progressBar, restAdapter);
         // The loader has already registered the shared list, so this picks up that same instance,
         // and the subscription and the adapter see the loader's additions.
         notifications = Presenter.getInstance().getList(FlootNotification.class, "notificationDataList");

        // The paging state is reset to match the hard refresh, which clears the list and its
        // offset.
        previousTotal = 0;
        loading = true;
        loader.fetchNotifications(true, emptyStateLayout);
    }


    private void subscribeToNotifications(){
        // Subscribes with this fragment as the key that onDestroy later removes.
        notifications.subscribe(this, new Listen() {

            @Override
            public void onRemove(Object object, int position, DataList dataList) {
                // Removals only pass through to the base handler; the adapter is not notified
                // here.
                removeNotification((FlootNotification) object, position, dataList);
            }

            public void removeNotification(FlootNotification object, int position, DataList<FlootNotification> dataList) {
                super.onRemove(object, position, dataList);
            }

            @Override
            public void onChange(DataList dataList) {
                super.onChange(dataList);
                // Any change, such as an appended page, redraws the whole list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClear() {
                super.onClear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onInit(DataList dataList) {
                super.onInit(dataList);
                // The layout manager and adapter are created only on init. The scroll listener
                // reads layoutManager, so it is attached only after layoutManager exists.
                layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                adapter = new NotificationsAdapter(getActivity().getApplicationContext(), notifications);
                recyclerView.setAdapter(adapter);

                setupScrollListener();


            }
        });
    }

    public void setupScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are considered, so scrolling up never triggers a fetch.
                if(dy > 0 ){
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // loading clears once the item count has grown past the last recorded total,
                    // which means the previous page has arrived. If a page adds no items, the
                    // count never grows and scrolling starts no further fetch.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: with 10 items, 5 children on screen and the first visible item at
                    // position 4, 10 - 5 = 5 is at most 4 + 2 = 6, so the next page is requested.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached, load the next page
                        loader.fetchNotifications(false, emptyStateLayout);

                        // Set at once so that later scroll events don't request the same page
                        // again before it arrives.
                        loading = true;


                    }
                }
            }
        });
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, view);


        lottieAnimationView.setSpeed(4.0f);
        // The application context is stored for the REST adapter built in setupLoader.
        context = getActivity().getApplicationContext();
        progressBar.setVisibility(View.GONE);
        FlootHelper flootHelper  = new FlootHelper(getActivity().getApplicationContext());
        flootHelper.applyFont(notificationText, "latoMedium");


        //Mark that there is no new notification.
        Presenter.getInstance().addModel("isNewNotification", false);

        // setupLoader must run first so that notifications refers to the shared list before the
        // fragment subscribes to it.
        setupLoader();
        subscribeToNotifications();

        return view;
    }

    @OnClick (R.id.fragment_notification_setting)
    void openPreference(){
        // Opens the preferences screen on top of this activity.
        Intent intent = new Intent(getActivity(), PreferenceActivity.class);
        startActivity(intent);
    }


}
