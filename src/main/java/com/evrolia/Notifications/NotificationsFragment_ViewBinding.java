/*
 * Attaches a NotificationsFragment to its layout. The constructor fills the fragment's five view
 * fields from source by id, and wires the back and settings icons to onBackPress and
 * openPreference through debouncing click listeners. unbind may run once: it nulls those fields
 * and detaches both listeners, and throws if called again.
 */
package com.evrolia.Notifications;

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

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  /**
   * The two icons are kept only so that unbind can remove their listeners.
   */
  private View backIconView;

  private View settingView;

  public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here, with the quoted description in the
    // error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_notification_progressbar, "field 'progressBar'", ProgressBar.class);
    target.notificationText = Utils.findRequiredViewAsType(source, R.id.fragment_notification_text, "field 'notificationText'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_no_notifications, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.fragment_notifications_empty_state, "field 'emptyStateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_notification_back_icon, "method 'onBackPress'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_notification_setting, "method 'openPreference'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPreference();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.notificationText = null;
    target.lottieAnimationView = null;
    target.emptyStateLayout = null;

    // Detaching the listeners drops the reference to the fragment that they captured.
    backIconView.setOnClickListener(null);
    backIconView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
