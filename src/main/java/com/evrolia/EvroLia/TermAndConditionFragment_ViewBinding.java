/*
 * Connects TermAndConditionFragment's fields to views in its inflated layout and routes back-icon
 * clicks to onBackPress. The constructor looks up every view as required, so a missing id or wrong
 * view type fails at bind time. unbind clears those references and the click listener, and it may
 * run only once.
 */
package com.evrolia.EvroLia;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

public class TermAndConditionFragment_ViewBinding implements Unbinder {
  private TermAndConditionFragment target;

  /**
   * Kept only so that unbind can detach the listener, because the fragment has no field for the
   * back icon.
   */
  private View backIconView;

  public TermAndConditionFragment_ViewBinding(final TermAndConditionFragment target, View source) {
    this.target = target;

    View view;
    target.heading = Utils.findRequiredViewAsType(source, R.id.fragment_termand_condition_text, "field 'heading'", TextView.class);
    target.termsandcondition = Utils.findRequiredViewAsType(source, R.id.fragment_termand_condition_head_text, "field 'termsandcondition'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.fragment_termand_condition_description, "field 'description'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_termand_condition_progressbar, "field 'progressBar'", ProgressBar.class);
    // Looked up only as a View, because the fragment uses it for clicks and not as a field.
    view = Utils.findRequiredView(source, R.id.fragment_termand_condition_back_icon, "method 'onBackPress'");
    backIconView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so onBackPress is not called
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    TermAndConditionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heading = null;
    target.termsandcondition = null;
    target.description = null;
    target.progressBar = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
