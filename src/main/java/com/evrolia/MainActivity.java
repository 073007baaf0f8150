package com.evrolia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.evrolia.Home.HomeActivity;
import com.evrolia.Login.LoginFragment;
import com.evrolia.Profile.ProfileActivity;
import com.facebook.FacebookSdk;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.strongloop.android.loopback.LocalInstallation;
import com.strongloop.android.loopback.RestAdapter;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The launcher. Without a saved session it shows the login screen; with one it loads the user
 * and goes on to home, or to the profile while the profile has no picture. It stays below the
 * other screens, which reach it through the Presenter as "mainActivity".
 */
public class MainActivity extends AppCompatActivity {

    public RestAdapter restAdapter;
    public static LocalInstallation installation;
    public SessionManager sessionManager;
    // Set once onUserLoaded has started a screen; coming back to this activity after that, with
    // no login screen of its own to show, leaves the app.
    private boolean screenStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Presenter.getInstance().addModel("mainActivity", this);
        initFacebookSdk();

        sessionManager = new SessionManager(getApplicationContext());
        restAdapter = sessionManager.getRestAdapter();
        String userId = sessionManager.getUserId();
        if (sessionManager.getAccessToken() == null || userId == null) {
            showLoginScreen();
        } else {
            Presenter.getInstance().addModel("userId", userId);
            loadUser(userId, false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (screenStarted && getSupportFragmentManager().findFragmentById(R.id.main_activity) == null) {
            finish();
        }
    }

    public void initFacebookSdk() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public void showLoginScreen() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_activity, new LoginFragment(), LoginFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Takes the access token that the Facebook login gave back, keeps the session, loads the
     * user, registers this device for push and opens the profile.
     */
    public void addUser(JSONObject accessToken) {
        String userId = accessToken.optString("userId");
        sessionManager.setAccessToken(accessToken.optString("id"));
        sessionManager.setUserId(userId);
        restAdapter = sessionManager.getRestAdapter();
        Presenter.getInstance().addModel("userId", userId);
        Presenter.getInstance().removeModelFromList("userProfile");
        loadUser(userId, true);
    }

    /**
     * Loads the user from the server, or from the local table when the server can't be reached.
     */
    private void loadUser(final String userId, final boolean login) {
        final AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
        appUserRepository.addStorage(this);
        appUserRepository.findById(userId, new HashMap<String, Object>(), new ObjectCallback<AppUser>() {
            @Override
            public void onSuccess(AppUser appUser) {
                super.onSuccess(appUser);
                onUserLoaded(appUser, login);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.e("Evrolia", "Could not load the user", t);
                onUserLoaded(appUserRepository.getDb().get__db(userId), login);
            }
        });
    }

    private void onUserLoaded(AppUser appUser, boolean login) {
        if (appUser == null) {
            showLoginScreen();
            return;
        }
        Presenter.getInstance().addModel("loginUser", appUser);
        Intent intent;
        if (login) {
            new PushInstallationManager(this).onUserLogin(appUser);
            intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("firstTime", "login");
        } else if (appUser.getProfilePic() == null || appUser.getProfilePic().size() == 0) {
            intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("firstTime", "login");
        } else {
            intent = new Intent(this, HomeActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
        }
        screenStarted = true;
        startActivity(intent);
    }
}
