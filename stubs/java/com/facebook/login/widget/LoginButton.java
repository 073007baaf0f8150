// Stand-in for the Facebook SDK (a sign-in service that can't run here): a plain button that,
// when clicked, signs in the account named by the setting `facebook.account` (default 10001)
// without any network. It hands the registered callback, on the main thread, an AccessToken
// whose token string and user id are that account id, then sets the account's Profile.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions = Collections.emptyList();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The result goes straight to the registered callback, so the fragment is not needed. */
    public void setFragment(Fragment fragment) {
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        final String account = System.getProperty("facebook.account", "10001");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    AccessToken accessToken = new AccessToken(account, account);
                    callback.onSuccess(new LoginResult(accessToken, new HashSet<>(readPermissions),
                            new HashSet<String>()));
                }
                Profile.setCurrentProfile(new Profile(account, null, null, null, null, null));
            }
        });
        return true;
    }
}
