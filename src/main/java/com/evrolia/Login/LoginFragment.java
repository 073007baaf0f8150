/*
 * Login screen fragment that signs the user in with Facebook and then with the app's server. A tap
 * on the custom button checks the network and, if it is available, clicks the Facebook
 * LoginButton. The login result returns through onActivityResult to the CallbackManager. On
 * success the access token goes to loginWithFb; a server reply with a userId stores it in the
 * Presenter and clears the LOGOUT preferences, and the reply is passed to MainActivity.addUser.
 * The same success also fires a Graph request for the user's fields and starts a profile tracker
 * when no current profile exists.
 */
package com.evrolia.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.evrolia.AppConfig;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.MainActivity;
import com.evrolia.R;
import com.strongloop.android.loopback.RestAdapter;

import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @BindView(R.id.fragment_login_connect_text) TextView connetText;
    @BindView(R.id.fragment_login_facebook_text) TextView facebookText;
    @BindView(R.id.fragment_login_permission_text) TextView permissionText;
    @BindView(R.id.fragment_login_floot_text) TextView flootText;
    @BindView(R.id.fragment_login_floot_meet_date_text) TextView meetDateText;
    @BindView(R.id.fragment_login_facebook_button) RelativeLayout facebookButton;
    MainActivity activity;
    LoginButton facebookLoginButton;

    /**
     * Empties the private LOGOUT preferences file; commit writes synchronously. It needs activity,
     * which is set in onAttach.
     */
    final void clearLoginState() {
        SharedPreferences logoutPrefs = activity.getSharedPreferences("LOGOUT", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = logoutPrefs.edit();
        edit.remove("logout");
        edit.clear();
        edit.commit();
    }

    /**
     * Created in setupFacebookLogin during onCreateView; it must exist before any login result
     * reaches onActivityResult.
     */
    CallbackManager callbackManager;

    /**
     * Forwards the login activity result so the callback registered in setupFacebookLogin fires.
     * setFragment in onCreateView makes the result come back to this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must be a MainActivity, or the cast throws. Both addUser and the
        // preferences use this reference.
        activity = (MainActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        // The Facebook button from the layout is driven through performClick from the custom
        // button rather than tapped directly.
        facebookLoginButton = (LoginButton) view.findViewById(R.id.fragment_login_facebook);
        facebookLoginButton.setFragment(this);

        setupFonts();
        setupFacebookLogin();
        return view;
    }

    @OnClick(R.id.fragment_login_facebook_button)
    void onLoginWithFacebook() {
        FlootHelper flootHelper = new FlootHelper(getActivity().getApplicationContext());

        // The network check gates the click, so offline no login starts and the toast is the only
        // feedback.
        if (flootHelper.isNetworkAvailable()) {
            facebookLoginButton.performClick();
        } else {
            Toast.makeText(getActivity(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The text views must already be bound, so this runs after ButterKnife.bind.
     */
    private void setupFonts() {

        FlootHelper flootHelper = new FlootHelper(getContext().getApplicationContext());

        flootHelper.applyFont(connetText, "latoRegular");
        flootHelper.applyFont(facebookText, "latoBold");
        flootHelper.applyFont(permissionText, "latoRegular");
        flootHelper.applyFont(flootText, "Athene");
        flootHelper.applyFont(meetDateText, "Athene");
    }

    public void setupFacebookLogin() {

        // Set permissions
        facebookLoginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email", "user_birthday", "user_friends"));

        // Callback registration
        callbackManager = CallbackManager.Factory.create();

        // profileTracker is a field of this callback object so the tracker's own callback can stop
        // it.
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            ProfileTracker profileTracker;

            @Override
            public void onSuccess(LoginResult loginResult) {
                try {
                    // This token string is what loginWithFb sends to the server.
                    String accessToken = loginResult.getAccessToken().getToken();

                    // A new adapter pointed at AppConfig.apiUrl is built for this login call.
                    final RestAdapter restAdapter = new RestAdapter(getContext().getApplicationContext(), AppConfig.apiUrl);
                    AppUserRepository appUserRepository = restAdapter.createRepository(AppUserRepository.class);
                    appUserRepository.loginWithFb(accessToken, new ObjectCallback<JSONObject>() {
                        @Override
                        public void onBefore() {
                            super.onBefore();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            Toast.makeText(activity, "Try Again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinally() {
                            super.onFinally();
                        }

                        @Override
                        public void onSuccess(JSONObject response){
                            super.onSuccess(response);
                            // A null reply is ignored with no feedback to the user.
                            if(response != null){
                                try {
                                    // The userId is saved only when it is present and not empty.
                                    // response.get throws JSONException if the key is missing, so
                                    // addUser is skipped too.
                                    if (response.get("userId") != null && !response.get("userId").toString().isEmpty()) {
                                        // The id is stored in the Presenter before addUser runs.
                                        Presenter.getInstance().addModel("userId", response.get("userId"));
                                        clearLoginState();
                                    }
                                    activity.addUser(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch(Exception e) {
                    // A failure here is only logged; the Graph request and profile steps below
                    // still run.
                    Log.v("Evrolia", e.getMessage().toString());
                }

                Log.v("TAG", "Access Token received");
                // Asks Graph for the fields set in parameters. The callback logs the response and
                // reads email, where getString throws JSONException into the log if the field is
                // absent.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());
                        try {
                            String email = object.getString("email");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

                // With no current Profile yet, a tracker waits for the first profile change and
                // stops itself after it.
                if (Profile.getCurrentProfile() == null) {
                    profileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldP, Profile newP) {
                            profileTracker.stopTracking();
                        }
                    };
                    profileTracker.startTracking();
                } else {
                    Profile.getCurrentProfile();
                }

                try {
                    // Builds the large profile picture address from the Facebook user id and only
                    // logs it.
                    URL profilePicture = new URL("http://graph.facebook.com/" + loginResult.getAccessToken().getUserId() + "/picture?type=large");
                    Log.v("Evrolia", profilePicture + "");

                } catch (Exception e) {

                }
            }

            // Cancel and error are only logged, so the user sees no message.
            @Override
            public void onCancel() {
                Log.e("TAG", "wrong");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("TAG", "wrong");
            }
        });
    }
}
