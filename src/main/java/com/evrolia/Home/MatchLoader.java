/*
 * Fetches pages of potential matches from the server and records like or unlike actions for a
 * user. loadMatches sends the search distance and the current cursor, turns each returned record
 * into an AppUser, appends them to homeSearchList and keeps the returned cursor for the next call.
 * Passing reset as true starts over with empty lists and an empty cursor. When the request ends,
 * the two given layouts are switched so the empty view shows only while homeSearchList holds no
 * users.
 */
package com.evrolia.Home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.CurrentPreference;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CurrentPreferenceRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchLoader {
    double searchDistance = 40;
    ProgressBar progressBar;
    /**
     * Paging position sent with each search. It is replaced only when a response carries a cursor
     * array, so a response without one makes the next call send the same position again.
     */
    DataList<Double> cursor = new DataList<>();
    RestAdapter restAdapter;

    /**
     * Users gathered across loaded pages. The constructor either registers this list in the
     * Presenter under homeSearchDataList or, when one is already stored there, replaces it with
     * that stored list.
     */
    DataList<AppUser> homeSearchList = new DataList<>();
    DataList<AppUser> pendingMatches = new DataList<>();

    public MatchLoader(ProgressBar progressBar, RestAdapter restAdapter){
        this.progressBar = progressBar;
        this.restAdapter = restAdapter;

        //Now get list from presenter
        DataList<CurrentPreference> homeSearchDataList = Presenter.getInstance().getList(CurrentPreference.class, "homeSearchDataList");
        if (homeSearchDataList == null){
            homeSearchList = new DataList<AppUser>();
            Presenter.getInstance().addList("homeSearchDataList", homeSearchList);
        } else {
            homeSearchList = Presenter.getInstance().getList(AppUser.class, "homeSearchDataList");
        }
    }

    /**
     * Sends the action string for the given user id through the date match history repository with
     * an empty parameter map. The response is not read, so callers get no result or error back.
     */
    public void recordMatchAction(String userId, String action) {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        restAdapter.createRepository(DateMatchHistoryRepository.class).updateCreateDateMatchHistory(params, userId, action, new ObjectCallback<JSONObject>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

            }
        });
    }



    public void loadMatches(boolean reset, RelativeLayout swipeViewLayout, RelativeLayout emptyLayout){
        // A reset clears both lists in place and replaces the cursor with an empty one, so the
        // next search is sent with no position.
        if (reset){
            homeSearchList.clear();
            pendingMatches.clear();
            cursor = new DataList<>();
        }

        final HashMap<String, Object> params = new HashMap<String, Object>();
        restAdapter.createRepository(CurrentPreferenceRepository.class).searchPotentialMatches(params, searchDistance, cursor, new ObjectCallback<JSONObject>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // homeSearchList keeps earlier pages, so a later empty page still leaves the swipe
                // view showing if users were loaded before.
                if(homeSearchList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    swipeViewLayout.setVisibility(View.GONE);
                    homeSearchList.clear();
                }else{
                    emptyLayout.setVisibility(View.GONE);
                    swipeViewLayout.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onSuccess(JSONObject response){
                super.onSuccess(response);

                try {
                    //Get the cursor now.
                    if(response.optJSONArray("cursor") != null){
                        DataList<Double> tempCursor = new DataList<>();
                        JSONArray jsonArray = response.getJSONArray("cursor");
                        if(jsonArray != null){
                            for(int i = 0; i < jsonArray.length();i++){
                                // getDouble throws for a non-numeric entry. cursor is assigned
                                // only after the loop, so a bad entry leaves the previous cursor
                                // rather than a partial one.
                                tempCursor.add(jsonArray.getDouble(i));
                            }
                            cursor = tempCursor;
                        }
                    }

                    // getJSONArray throws when the key is missing rather than returning null.
                    if(response.getJSONArray("data") != null){
                        pendingMatches.clear();
                        DataList<Map<String, Object>> list = (DataList<Map<String, Object>>) Util.fromJson(response.getJSONArray("data"));
                        for (Map<String, Object> map :
                                list) {
                            AppUser user = restAdapter.createRepository(AppUserRepository.class).createObject(map);
                            pendingMatches.add(user);
                        }

                        // pendingMatches holds only this page, so users from earlier pages are
                        // not added to homeSearchList again.
                        homeSearchList.addAll(pendingMatches);
                    }

                } catch (JSONException e) {
                    // The cursor is parsed before data, so a response with a valid cursor but no
                    // data array advances the cursor while adding no users.
                    e.printStackTrace();
                }
            }
        });
    }
}
