/*
 * Shows one informational screen, chosen by the "for" intent extra, inside a single container:
 * about us, terms and conditions, contact us or feedback. onCreate turns the extra into a layout
 * id, and showFragment turns that id back into a fragment. Each show method reuses a fragment
 * already registered under its tag or creates a new one, then replaces the container's content and
 * adds the change to the back stack. The activity also offers keyboard helpers, and it closes
 * entirely on one back press.
 */
package com.evrolia.EvroLia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrolia.R;

public class FlootActivity extends AppCompatActivity {

    /**
     * Raw value of the "for" extra; it stays null when the extra is absent.
     */
    String forType;

    /**
     * Id forwarded to the feedback screen; it is read again in showFragment, not only in onCreate.
     */
    String historyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floot);

        Intent intent = getIntent();
        int layout = 0;
        String dataForFragment = null;
        // If "for" is missing, nothing is shown and the activity keeps only the layout set above.
        forType = intent.getStringExtra("for");
        historyId = intent.getStringExtra("dateMatchHistoryId");
        if(forType != null) {
            if(forType.equals("AboutUs")) {
                layout = R.layout.fragment_about_us;
            } else if(forType.equals("TermAndCondition")) {
                layout = R.layout.fragment_term_and_condition;
            } else if(forType.equals("contactUs")) {
                layout = R.layout.fragment_contact_us;
            } else if(forType.equals("feedback")) {
                layout = R.layout.fragment_feedback;
                dataForFragment = historyId;
            } else {
                return;
            }
            showFragment(layout, dataForFragment);
        }
    }

    private void showContactUsFragment(FragmentTransaction fragmentTransaction) {
        ContactUsFragment contactUsFragment = (ContactUsFragment) getSupportFragmentManager().findFragmentByTag("ContactUsFragment");
        // An instance found by tag, for example one restored after a configuration change, is
        // reused instead of being created again.
        contactUsFragment = (contactUsFragment == null) ? ContactUsFragment.newInstance() : contactUsFragment;
        // The same string serves as both fragment tag and back-stack name, so the next
        // findFragmentByTag call can find this instance.
        fragmentTransaction.replace(R.id.floot_activity, contactUsFragment, "ContactUsFragment").addToBackStack("ContactUsFragment");
        fragmentTransaction.commit();
    }

    private void showFeedbackFragment(FragmentTransaction fragmentTransaction, String dateMatchHistoryId) {
        FeedbackFragment feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag("FeedbackFragment");
        // A reused FeedbackFragment keeps the id it was first created with; dateMatchHistoryId
        // only reaches new instances.
        feedbackFragment = (feedbackFragment == null) ? FeedbackFragment.newInstance(dateMatchHistoryId) : feedbackFragment;
        fragmentTransaction.replace(R.id.floot_activity, feedbackFragment, "FeedbackFragment").addToBackStack("FeedbackFragment");
        fragmentTransaction.commit();
    }

    private void showTermAndConditionFragment(FragmentTransaction fragmentTransaction) {
        TermAndConditionFragment tncFragment = (TermAndConditionFragment) getSupportFragmentManager().findFragmentByTag("TermAndConditionFragment");
        tncFragment = (tncFragment == null) ? TermAndConditionFragment.newInstance() : tncFragment;
        fragmentTransaction.replace(R.id.floot_activity, tncFragment, "TermAndConditionFragment").addToBackStack("TermAndConditionFragment");
        fragmentTransaction.commit();
    }

    private void showAboutUsFragment(FragmentTransaction fragmentTransaction) {
        AboutUsFragment aboutUsFragment = (AboutUsFragment) getSupportFragmentManager().findFragmentByTag("AboutUsFragment");
        aboutUsFragment = (aboutUsFragment == null) ? AboutUsFragment.newInstance() : aboutUsFragment;
        fragmentTransaction.replace(R.id.floot_activity, aboutUsFragment, "AboutUsFragment").addToBackStack("AboutUsFragment");
        fragmentTransaction.commit();
    }

    /**
     * Begins one transaction and hands it to the matching show method, which commits it; for an
     * unknown layout id the transaction is never committed.
     */
    public void showFragment(int layout, Object data) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (layout) {
            case R.layout.fragment_about_us:
                showAboutUsFragment(fragmentTransaction);
                break;
            case R.layout.fragment_term_and_condition:
                showTermAndConditionFragment(fragmentTransaction);
                break;
            case R.layout.fragment_contact_us:
                showContactUsFragment(fragmentTransaction);
                break;
            case R.layout.fragment_feedback:
                // The feedback id comes from the historyId field set in onCreate.
                String dataForFragment = historyId;
                showFeedbackFragment(fragmentTransaction, dataForFragment);
                break;
            default:
                return;
        }
    }

    /**
     * The view only supplies the window token, so any attached view of this window works.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the soft input rather than only showing it, so a call while the keyboard is
        // open can close it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    @Override
    public void onBackPressed() {
        // super pops a fragment from the back stack if there is one; the finish call that follows
        // closes the activity anyway, so one press always leaves.
        super.onBackPressed();
        finish();
    }
}
