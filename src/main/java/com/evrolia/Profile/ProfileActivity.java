/*
 * Hosts the profile screen as one fragment. onCreate inflates activity_profile, keeps the intent
 * extras in a field and passes through onLayoutSelected, which reuses a fragment already
 * registered under the tag "ProfileFragment" or builds one from those extras. On back, the
 * activity finishes; if the "LOGOUT" preferences hold "logout" under key "logout", it also
 * finishes every activity in its affinity.
 */
package com.evrolia.Profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrolia.R;

public class ProfileActivity extends AppCompatActivity{

    Bundle extras;

    private void showProfileFragment(final FragmentTransaction transaction, Bundle extras) {
        // Looking up the tag first reuses a fragment the manager already holds, so extras only
        // shape a fresh instance.
        ProfileFragment fragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        if (null == fragment) {
            fragment = ProfileFragment.newInstance(extras);
        }
        transaction.replace(R.id.profile_activity, fragment, "ProfileFragment").commit();
    }



    public void onLayoutSelected(int layout, Object arguments) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (layout) {

            case R.layout.fragment_profile:
                showProfileFragment(transaction, extras);
                break;

        }
    }


 @Override
    public void onBackPressed() {
     super.onBackPressed();
        finish();
     SharedPreferences sharedPref = getSharedPreferences("LOGOUT",Context.MODE_PRIVATE);
     String logout=sharedPref.getString("logout","");
     // A missing key reads as an empty string, so only the exact value "logout" closes the
     // affinity.
     if(logout!=null && !logout.isEmpty() && logout.equals("logout")){
         finishAffinity();
     }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers opened with this activity (after Nammu asked for the permission) answer here;
        // the fragment handles them as it does its own (those come with the fragment's index).
        if (requestCode >> 16 == 0) {
            getSupportFragmentManager().findFragmentByTag("ProfileFragment").onActivityResult(requestCode, resultCode, data);
        }
    }

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        extras = getIntent().getExtras();
        onLayoutSelected(R.layout.fragment_profile,extras);
    }
}
