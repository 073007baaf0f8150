/*
 * Loads notifications from the server page by page into a shared DataList that the fragment and
 * adapter observe. The constructor reuses the list stored under the "notificationDataList" key in
 * the Presenter, or registers a new one there, so each loader and the fragment work on the same
 * list. fetchNotifications requests pageSize items starting at offset, appends each non-empty
 * response and advances offset by its size. Around each request it toggles the progress bar and
 * the empty-state layout.
 */
package com.evrolia.Notifications;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.FlootNotification;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FlootNotificationRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;

public class NotificationLoader {

    /**
     * Shown while a request runs and hidden when it ends, whether it succeeded or failed.
     */
    ProgressBar progressBar;
    RestAdapter adapter;

    /**
     * Notifications are loaded in pages of 10; the offset advances with every loaded page.
     * */
    double offset = 0;
    /**
     * Example: after pages of 10 and 4 items, offset is 14, so the next request asks for 10 items
     * starting at 14.
     */
    double pageSize = 10;

    /**
     * Notifications list object observable.
     * */
    DataList<FlootNotification> notifications = new DataList<>();

    public NotificationLoader(ProgressBar progressBar, RestAdapter adapter) {
        this.progressBar = progressBar;
        this.adapter = adapter;

        // Looked up first so that a list loaded earlier survives a new loader; a fresh list is
        // created and registered only when none exists.
        DataList<FlootNotification> tempList = Presenter.getInstance().getList(FlootNotification.class, "notificationDataList");
        if(tempList == null){
            notifications = new DataList<>();
            Presenter.getInstance().addList("notificationDataList", notifications);
        }else {
            notifications = Presenter.getInstance().getList(FlootNotification.class, "notificationDataList");
        }
    }

    /**
     * Fetches the next page of notifications; a hard refresh clears the list first.
     * */
    public void fetchNotifications(boolean isHardRefresh, final LinearLayout emptyStateLayout){

        // Clearing also resets offset, so the next request starts again from the first page.
        if(isHardRefresh){
            notifications.clear();
            offset = 0;
        }

        // A repository is created on each call from the adapter supplied to the constructor.
        FlootNotificationRepository repo = adapter.createRepository(FlootNotificationRepository.class);
        // An empty filter is sent, so paging is controlled only by pageSize and offset.
        HashMap<String, Object> filter = new HashMap<>();
        repo.fetchNotification(filter, pageSize, offset, new DataListCallback<FlootNotification>() {
            @Override
            public void onBefore() {
                super.onBefore();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Runs after both success and error, so the empty state reflects the whole list as
                // it stands, including earlier pages.
                if(notifications.size() >= 1){
                    emptyStateLayout.setVisibility(View.GONE);
                }else {
                    emptyStateLayout.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(DataList<FlootNotification> response) {
                super.onSuccess(response);
                // A null or empty response leaves the list and offset unchanged.
                if(response != null && response.size() != 0){
                    notifications.addAll(response);
                    // Offset advances by the number of items actually returned, not by pageSize,
                    // so a short final page still gives the correct next start.
                    NotificationLoader.this.offset += response.size();
                }

            }
        });
    }
}
