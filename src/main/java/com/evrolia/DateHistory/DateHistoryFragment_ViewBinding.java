/*
 * Connects a DateHistoryFragment to its inflated layout through ButterKnife. The constructor looks
 * up each required view by id, assigns it to the fragment's fields, and attaches debounced click
 * listeners that call onBackPress and onNotification. unbind reverses this by nulling those fields
 * and detaching the listeners, and it may be called only once.
 */
package com.evrolia.DateHistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evrolia.R;

public class DateHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DateHistoryFragment target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View backIconView;

  private View notificationIconView;

  public DateHistoryFragment_ViewBinding(final DateHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must contain all six views.
    target.matchesText = Utils.findRequiredViewAsType(source, R.id.fragment_date_history_matches_text, "field 'matchesText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_date_history_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_date_history_progressbar, "field 'progressBar'", ProgressBar.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.fragment_date_history_no_date_history, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.fragment_date_history_empty_state, "field 'emptyState'", LinearLayout.class);
    target.notificationIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_date_history_indicator, "field 'notificationIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_date_history_back_icon, "method 'onBackPress'");
    backIconView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already handled, so
    // a rapid double tap calls the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_date_history_notification_icon_layout, "method 'onNotification'");
    notificationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotification();
      }
    });
  }

  @Override
  public void unbind() {
    DateHistoryFragment target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchesText = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.lottieAnimationView = null;
    target.emptyState = null;
    target.notificationIndicator = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    notificationIconView.setOnClickListener(null);
    notificationIconView = null;
  }
}
