/*
 * Hosts the match screen: onCreate inflates the container layout, keeps the launching intent's
 * extras, and goes through showFragmentForLayout to place a MatchFragment built from those extras
 * into the container. Back presses close the whole activity instead of popping the fragment back
 * stack.
 */
package com.evrolia.Match;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrolia.R;

public class MatchActivity extends AppCompatActivity{


    /**
     * Extras of the intent that started this activity. They are captured in onCreate before the
     * first fragment is shown, and are null when the intent carried none.
     */
    Bundle intentExtras;


    /**
     * Apply fragment transaction for Match fragment.
     */
    private void showMatchFragment(FragmentTransaction fragmentTransaction, Bundle intentExtras){
        // Reuses a fragment already registered under the class's simple name, so newInstance and
        // its extras apply only when no such fragment exists.
        MatchFragment matchFragment = (MatchFragment) getSupportFragmentManager().findFragmentByTag(MatchFragment.class.getSimpleName());
        if(matchFragment == null){
            matchFragment = MatchFragment.newInstance(intentExtras);
        }

        fragmentTransaction.replace(R.id.match_activity, matchFragment, MatchFragment.class.getSimpleName())
                .addToBackStack(MatchFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }


    /**
     * In this method the fragment transaction for the given layout will be performed.
     */
    public void showFragmentForLayout(int layout_id, Object object) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();



        // Only fragment_match is handled; any other layout id builds a transaction that is never
        // committed.
        switch (layout_id) {
            case R.layout.fragment_match: {
                showMatchFragment(fragmentTransaction, intentExtras);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        // Must be read before showFragmentForLayout so that the fragment receives the extras.
        intentExtras = getIntent().getExtras();
        showFragmentForLayout(R.layout.fragment_match, null);
    }



}
