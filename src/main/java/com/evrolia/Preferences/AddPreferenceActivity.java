/*
 * Shows the add-preference screen by placing a single fragment in the activity's container:
 * onCreate sets the layout, then showFragment routes the fragment's layout id to addFragment,
 * which commits the replace.
 */
package com.evrolia.Preferences;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrolia.R;

public class AddPreferenceActivity extends AppCompatActivity {

    private void addFragment(FragmentTransaction fragmentTransaction) {
        AddPreferenceFragment addPreferenceFragment = (AddPreferenceFragment) getSupportFragmentManager().findFragmentByTag("AddPreferenceFragment");
        // Reuses a fragment already registered under this tag; otherwise creates a new one.
        if (addPreferenceFragment == null) {
            addPreferenceFragment = AddPreferenceFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.add_preference, addPreferenceFragment, "AddPreferenceFragment").addToBackStack("AddPreferenceFragment");
        fragmentTransaction.commit();
    }

    public void showFragment(int id, Object params) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the add-preference layout id leads to a commit; other ids do nothing.
        switch (id) {
            case R.layout.fragment_add_preference:
                addFragment(fragmentTransaction);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of popping the back-stack entry added in
        // addFragment.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_preference);

        showFragment(R.layout.fragment_add_preference, null);
    }
}
