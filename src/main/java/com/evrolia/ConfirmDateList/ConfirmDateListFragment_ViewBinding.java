/*
 * Connects a confirm-date-list fragment to its layout views through ButterKnife's Unbinder
 * contract. The constructor looks up six required views by id and stores them in the fragment's
 * fields. It then wires the back icon and the notification icon layout to the fragment's
 * onBackPress and onOpenNotificationList handlers. unbind may run only once after construction; it
 * nulls every field it set and detaches both click listeners.
 */
package com.evrolia.ConfirmDateList;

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

public class ConfirmDateListFragment_ViewBinding implements Unbinder {
  private ConfirmDateListFragment target;

  private View backIconView;

  private View notificationIconLayoutView;

  /**
   * Each findRequired call throws if the id is missing from source, and the quoted text names the
   * field or method in that error, so a layout lacking any of these ids fails here rather than at
   * first use.
   */
  public ConfirmDateListFragment_ViewBinding(final ConfirmDateListFragment target, View source) {
    this.target = target;

    View view;
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_datelist_confirm_text, "field 'confirmText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_datelist_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_datelist_progressbar, "field 'progressBar'", ProgressBar.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_datelist_no_confirm_datelist, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_datelist_empty_state, "field 'emptyState'", LinearLayout.class);
    target.notificationIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_datelist_indicator, "field 'notificationIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_confirm_datelist_back_icon, "method 'onBackPress'");
    backIconView = view;
    // The click is delivered through doClick, and rapid repeated taps are debounced; this
    // anonymous listener captures target, which is why unbind must remove it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_confirm_datelist_notification_icon_layout, "method 'onOpenNotificationList'");
    notificationIconLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenNotificationList();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDateListFragment target = this.target;
    // A null target marks an earlier unbind, so a second call fails instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmText = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.lottieAnimationView = null;
    target.emptyState = null;
    target.notificationIndicator = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    notificationIconLayoutView.setOnClickListener(null);
    notificationIconLayoutView = null;
  }
}
