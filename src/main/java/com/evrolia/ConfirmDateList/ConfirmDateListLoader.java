/*
 * Fetches pages of DateMatchHistory records for the confirm-date list and appends them to a list
 * kept in the Presenter under the key "confirmDateList". The constructor reuses that list if one
 * is already registered, and otherwise creates and registers it, so a loader created later works
 * on the same entries. loadConfirmHistory sends one paged request that uses loadedCount as the
 * offset. It shows the progress bar while the request runs, and on completion it toggles the
 * empty-state layout according to the list's size.
 */
package com.evrolia.ConfirmDateList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Map;

public class ConfirmDateListLoader {
    DataList<DateMatchHistory> dateList;
    RestAdapter restAdapter;
    /**
     * Offset for the next page: the number of records appended since the last refresh, so after
     * two full pages of 10 it is 20.
     */
    double loadedCount = 0;
    double pageSize = 10;
    ProgressBar progressBar;
    public  ConfirmDateListLoader(ProgressBar progressBar, RestAdapter restAdapter) {
        this.progressBar = progressBar;
        this.restAdapter = restAdapter;
        if( Presenter.getInstance().getList(DateMatchHistory.class,"confirmDateList") == null ) {
            dateList = new DataList<>();
            Presenter.getInstance().addList("confirmDateList", dateList);
        }else {
            dateList = Presenter.getInstance().getList(DateMatchHistory.class,"confirmDateList");
        }
    }

    public void loadConfirmHistory( final boolean isRefresh, final LinearLayout emptyState ) {
        // A refresh empties the list and resets loadedCount, so the next request starts from the
        // first page.
        if( isRefresh ) {
            this.dateList.clear();
            loadedCount = 0;
        }
        // The filter map is sent empty; only pageSize and loadedCount shape the request.
        Map<String, Object> data = new HashMap<>();
        restAdapter.createRepository(DateMatchHistoryRepository.class)
                .fetchPastConfirmHistory(data,pageSize,loadedCount, new DataListCallback<DateMatchHistory>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(DataList<DateMatchHistory> dateMatchHistories) {
                        super.onSuccess(dateMatchHistories);
                        // A null or empty page leaves both the list and the offset untouched, so
                        // the next call asks for the same offset again.
                        if( dateMatchHistories != null && dateMatchHistories.size() != 0 ) {
                            dateList.addAll(dateMatchHistories);
                            loadedCount = loadedCount + dateMatchHistories.size();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onFinally() {
                        super.onFinally();
                        // The empty state follows the whole accumulated list rather than this
                        // page, so a page that returns nothing after earlier pages keeps it
                        // hidden.
                        if( dateList.size() >= 1 ) {
                            emptyState.setVisibility(View.GONE);
                        }else {
                            emptyState.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
