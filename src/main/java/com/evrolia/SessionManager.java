/*
 * Stores the access token and user id in the private "Session" shared preferences. Each manager
 * keeps one RestAdapter whose token follows every setAccessToken call, so a new manager picks up a
 * token saved on an earlier start.
 */
package com.evrolia;

import android.content.Context;
import android.content.SharedPreferences;

import com.strongloop.android.loopback.RestAdapter;

/**
 * Keeps the logged-in session (access token and user id) across starts, and the RestAdapter
 * that sends the token.
 */
public class SessionManager {
    private static final String PREFERENCES = "Session";
    private final SharedPreferences preferences;
    private final RestAdapter restAdapter;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The adapter is built before the token check so that a saved token is applied to it
        // straight away.
        restAdapter = new RestAdapter(context, AppConfig.apiUrl);
        if (getAccessToken() != null) {
            restAdapter.setAccessToken(getAccessToken());
        }
    }

    public RestAdapter getRestAdapter() {
        return restAdapter;
    }

    /** A null token ends the session. */
    public void setAccessToken(String accessToken) {
        if (accessToken == null) {
            // Clearing the whole file removes the user id as well, since both values live in the
            // same preferences.
            preferences.edit().clear().apply();
            restAdapter.clearAccessToken();
        } else {
            // apply writes to disk in the background, but getAccessToken sees the new value at
            // once, and the adapter gets it in the same step.
            preferences.edit().putString("accessToken", accessToken).apply();
            restAdapter.setAccessToken(accessToken);
        }
    }

    public String getAccessToken() {
        return preferences.getString("accessToken", null);
    }

    public void setUserId(String userId) {
        preferences.edit().putString("userId", userId).apply();
    }

    public String getUserId() {
        return preferences.getString("userId", null);
    }
}
