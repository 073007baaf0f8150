/*
 * Registers this device for push notifications after login. onUserLogin checks Google Play
 * Services, then registerInstallation reuses a LocalInstallation from the Presenter or creates
 * one, and sets the app id and user id. An installation without a device token first gets a
 * Firebase token on a background thread. Either way, saveInstallation stores it on the server,
 * publishes it as MainActivity.installation and, if a login user is in the Presenter, pushes that
 * user's profile. The RestAdapter lives on the MainActivity and is created on first use.
 */
package com.evrolia;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.strongloop.android.loopback.LocalInstallation;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.Map;

public class PushInstallationManager {


    MainActivity activity;

    public PushInstallationManager(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * The token is fetched in doInBackground, off the main thread. onPostExecute then saves the
     * installation whether or not that succeeded, and the status message is not used.
     */
    private void registerDeviceToken(final LocalInstallation installation) {
        (new AsyncTask<Void, Void, String>() {
            protected String doInBackground(final Void... params) {
                String msg = "";
                try {

                    final String token = getFirebaseToken();
                    installation.setDeviceToken(token);
                    msg = "Device registered, registration ID=" + token;


                } catch (final Exception ex) {
                    msg = "Cannot register with GCM:" + ex.getMessage();
                    Log.e("Evrolia", "GCM registration failed.", ex);
                }
                return msg;
            }

            protected void onPostExecute(final String msg) {
                onRegistered(msg);
            }

            protected void onRegistered(String msg) {
                saveInstallation(installation);
            }
        }).execute((Void) null, (Void) null, (Void) null);
    }

    /**
     * Lazily creates the adapter on the activity, so every call until resetRestAdapter returns the
     * same instance.
     */
    public RestAdapter getRestAdapter() {
        if (activity.restAdapter == null) {
            activity.restAdapter = new RestAdapter(activity.getApplicationContext(), com.evrolia.AppConfig.apiUrl);
        }

        return activity.restAdapter;
    }

    /**
     *
     * Updates the user profile on the server, leaving out the password.
     */
    public void updateUserProfile(AppUser appUser){

        // The profile is sent as a map with the password key removed.
        final Map<String, Object> userMap = appUser.convertMap();
        userMap.remove("password");
        RestAdapter adapter = getRestAdapter();
        AppUserRepository repo = adapter.createRepository(AppUserRepository.class);
        Object id = appUser.getId();
        // The id must be a String; failures are only logged.
        repo.updateAttributes((String)id, userMap, new ObjectCallback<AppUser>() {


            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onSuccess(AppUser profile) {


                onProfileUpdated(profile);

            }


            @Override
            public void onError(Throwable t) {
                Log.e("Evrolia", t.toString());
                Log.v("Evrolia", "Error in update Retailer Method");
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }

            public void onProfileUpdated(AppUser profile) {
                Log.v("Evrolia", "Retailer Profile is Updated");
            }
        });
    }

    /**
     * On success, the saved installation becomes MainActivity.installation and the logged-in
     * user's profile is updated; errors are only logged.
     */
    void saveInstallation(final LocalInstallation installation) {


        installation.save(new VoidCallback() {
            @Override
            public void onSuccess() {
                Object id = installation.getId();

                MainActivity.installation = installation;
                Log.i("Evrolia", "Installation saved with id " + id);



                AppUser appUser = Presenter.getInstance().getModel(AppUser.class, "loginUser");
                if(appUser != null)
                    updateUserProfile(appUser);


            }

            @Override
            public void onError(Throwable t) {
                Log.e("Evrolia", "Error saving Installation.", t);
            }
        });
    }

    public void registerInstallation(String userId) {

        RestAdapter adapter = getRestAdapter();

        LocalInstallation installation;
        // A cached installation under "PushInstallationObject" is reused, keeping any token it
        // already has; otherwise a new one is bound to this adapter.
        Object object = Presenter.getInstance().getModel(LocalInstallation.class, "PushInstallationObject");
        if(object != null) {
            installation = (LocalInstallation) object;
        }else {
            installation = new LocalInstallation(activity.getApplicationContext(), adapter);
        }
        installation.setAppId(AppConfig.pushNotificationTopic);
        installation.setUserId(userId);
        // A known token skips the Firebase lookup.
        if (installation.getDeviceToken() != null)
            saveInstallation(installation);
        else
            registerDeviceToken(installation);
    }

    /**
     * Replaces the adapter unconditionally, so later getRestAdapter calls return the new one.
     */
    public void resetRestAdapter(){
        activity.restAdapter = new RestAdapter(activity.getApplicationContext(), com.evrolia.AppConfig.apiUrl);
    }

    /**
     * Registration runs only when Play Services is available and a user is given; otherwise the
     * method only logs.
     */
    public void onUserLogin(AppUser appUser) {
        // Check if Google Play Services is installed on device
        if (checkPlayServices()) {
            // Register the push installation
            if (appUser != null) {
                Log.d("Evrolia", "User logged in successfully");
                registerInstallation((String) appUser.getId());
            } else {
                Log.d("Evrolia", "User not logged in ");
            }
        } else {
            Log.e("Evrolia", "No valid Google Play Services APK found.");
        }
    }

    public String getFirebaseToken(){
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A recoverable problem shows the Play
     * Services error dialog with request code 9000, and an unrecoverable one shows a toast and
     * finishes the activity.
     */
    public boolean checkPlayServices(){
        int playServiceCheck = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(activity);

        if(playServiceCheck != ConnectionResult.SUCCESS){
            // Let the user resolve the problem through the error dialog
            if(GooglePlayServicesUtil.isUserRecoverableError(playServiceCheck)){
                GooglePlayServicesUtil.getErrorDialog(playServiceCheck, activity, 9000).show();
            }else{
                Toast.makeText(activity, "This device is not supported.", Toast.LENGTH_SHORT).show();
                Log.i("Evrolia", "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }
}
