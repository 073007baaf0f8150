/*
 * Hosts the preferences screen: it reads the userId, gender, firstTime and age extras from the
 * launching intent and shows a PreferencesFragment built from them. A back press finishes the
 * activity and, when a stored logout flag is set, closes the whole task as well.
 */
package com.evrolia.Preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrolia.R;

public class PreferenceActivity extends AppCompatActivity {

  String userId;
  String gender;
  String firstTime;
  String age;

  private void showPreferencesFragment(FragmentTransaction ft, String userId, String gender, String firstTime, String age)
  {
    // A fragment already registered under this tag is reused and keeps the arguments it was first
    // created with; only a missing one is built from the current values.
    PreferencesFragment preferencesFragment = (PreferencesFragment) getSupportFragmentManager().findFragmentByTag("PreferencesFragment");
    if (preferencesFragment == null) {
      preferencesFragment = PreferencesFragment.newInstance(userId, gender, firstTime, age);
    }
    ft.replace(R.id.preference_activity, preferencesFragment, "PreferencesFragment").addToBackStack("PreferencesFragment");
    ft.commit();
  }

  public void onLayoutReady(int layoutId, Object data) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Only the preferences layout id leads to a fragment being shown; any other id shows nothing.
    switch (layoutId) {
      case R.layout.fragment_preferences:
        showPreferencesFragment(ft, userId, gender, firstTime, age);
        break;
    }
  }
  @Override
  public void onBackPressed(){
    finish();
    SharedPreferences prefs = getSharedPreferences("LOGOUT", MODE_PRIVATE);
    String logout = prefs.getString("logout", "");
    // Only the exact value "logout" in the LOGOUT preferences triggers finishAffinity, which also
    // finishes the activities beneath this one in the task.
    if (logout != null && !logout.isEmpty()) {
      if (logout.equals("logout")) {
        finishAffinity();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preference);

    Intent intent = getIntent();
    userId = intent.getStringExtra("userId");
    gender = intent.getStringExtra("gender");
    if (intent.getStringExtra("firstTime") != null)
      firstTime = intent.getStringExtra("firstTime");
    if (intent.getStringExtra("age") != null)
      age = intent.getStringExtra("age");
    onLayoutReady(R.layout.fragment_preferences, userId);
  }

}
