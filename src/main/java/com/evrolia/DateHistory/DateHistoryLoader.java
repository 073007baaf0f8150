/*
 * Fetches the user's past date matches from the server one page at a time and appends them to the
 * list Presenter shares under "dateHistoryDataList", which the fragment displays. fetchHistory
 * sends a request with the current limit and offset. onBefore shows the progress bar, onSuccess
 * filters the page through processList and advances offset, and onFinally toggles the empty-state
 * view and hides the bar. Cancelled entries are kept only when their show date still lies ahead.
 */
package com.evrolia.DateHistory;

import android.util.Log;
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

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class DateHistoryLoader {
    /**
     * The constructor replaces this with the shared Presenter list, or with a new list it
     * registers under that key.
     */
    DataList<DateMatchHistory> historyList = new DataList<DateMatchHistory>();
    ProgressBar progressBar;
    RestAdapter restAdapter;
    /**
     * offset counts items received so far, not items kept, and limit is the page size.
     */
    double offset = 0, limit = 10;

    public DateHistoryLoader(ProgressBar progressBar, RestAdapter restAdapter) {
        this.progressBar = progressBar;
        this.restAdapter = restAdapter;

        //Initialize the existing 'historyList' to the existing list from presenter.
        historyList = Presenter.getInstance().getList(DateMatchHistory.class, "dateHistoryDataList");
        //If none exists already in the presenter. initialize a new one and register it.
        if(historyList == null) {
            historyList = new DataList<DateMatchHistory>();
            Presenter.getInstance().addList("dateHistoryDataList", historyList);
        }
    }

    /**
     * Null entries and filtered cancelled entries are dropped, and every other entry is appended
     * in server order. A cancelled entry with no cancelledDate is kept.
     */
    private void processList(DataList<DateMatchHistory> dataList) {
        for(int i = 0; i < dataList.size(); i++) {
            if(dataList.get(i) != null) {

                //Skip cancelled dates whose display date is missing or already past.
                if(dataList.get(i).getStatus() != null && dataList.get(i).getStatus().equals("cancelled")) {
                    if(dataList.get(i).getCancelledDate() != null && !dataList.get(i).getCancelledDate().isEmpty()) {
                        if(dataList.get(i).getShowCancelledDate() == null || dataList.get(i).getShowCancelledDate().isEmpty()) {
                            continue;
                        }
                        //Check if this date is before now.
                        if(parseDateMillis(dataList.get(i).getShowCancelledDate()) < getNowMillis()) {
                            Log.v("DateApp", "Cancelled Date is Less then dotay");
                            continue;
                        }
                    }
                }

                addHistory(dataList.get(i), dataList);
            }
        }
    }


    private void addHistory(DateMatchHistory dateMatchHistory, DataList<DateMatchHistory> dataList) {
        historyList.add(dateMatchHistory);
    }

    /**
     * Returns the current time in milliseconds.
     */
    public long getNowMillis() {
        DateTime date = new DateTime();
        return date.getMillis();
    }

    /**
     * Parses an ISO date-time and reads a string without an offset as America/Chicago time. An
     * unparsable string yields the current instant, since the zone does not change getMillis.
     */
    public long parseDateMillis(String date) {
        DateTime dateTime = null;
        try {
            dateTime = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID("America/Chicago")).parseDateTime(date);
        } catch(Exception e) {
            dateTime = new DateTime(DateTimeZone.forID("America/Chicago"));
        }
        return dateTime.getMillis();
    }

    public void fetchHistory(boolean clearListAndFetch, LinearLayout emptyState) {
        if(clearListAndFetch) {
            // Clears the shared list first, so a fresh first page replaces what is shown instead
            // of extending it.
            historyList.clear();
            offset = 0;
        }

        // An empty filter, so the request sends no where conditions.
        HashMap<String, Object> whereFilter = new HashMap<String, Object>();

        DateMatchHistoryRepository dateHistoryRepository = restAdapter.createRepository(DateMatchHistoryRepository.class);
        dateHistoryRepository.fetchPastMatchHistory(whereFilter, limit, offset, new DataListCallback<DateMatchHistory>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBefore() {
                super.onBefore();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                //Check If history list is empty or not?
                if(historyList.size() >= 1) {
                    emptyState.setVisibility(View.GONE);
                } else {
                    emptyState.setVisibility(View.VISIBLE);
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(DataList<DateMatchHistory> dataList) {
                super.onSuccess(dataList);
                // An empty page leaves offset unchanged.
                if (dataList == null || dataList.size() == 0) {
                    return;
                }

                processList(dataList);

                // Example: a page of 10 with 2 past cancellations adds 8 rows but moves offset
                // from 0 to 10, so the next request starts after all 10.
                offset = offset + dataList.size();
            }
        });
    }
}
