/*
 * Shows the date confirmation screen by placing a single ConfirmDateFragment in the
 * confirm_activity container, with the launching intent's extras as its arguments.
 */
package com.evrolia.ConfirmDate;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrolia.R;

/**
 * Hosts ConfirmDateFragment and hands it the extras of the intent that launched this activity.
 */
public class ConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        // The tag lookup stops a recreated activity from adding a second fragment, because the
        // fragment manager restores the earlier one on its own.
        if (getSupportFragmentManager().findFragmentByTag(ConfirmDateFragment.class.getSimpleName()) == null) {
            ConfirmDateFragment confirmDateFragment = new ConfirmDateFragment();
            confirmDateFragment.setArguments(getIntent().getExtras());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.confirm_activity, confirmDateFragment, ConfirmDateFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }
}
