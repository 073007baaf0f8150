/*
 * Fills a notification row's ViewHolder with its message text, date text and letter icon views,
 * found by id in the row view. unbind clears those three fields once and throws if called again.
 */
package com.evrolia.Notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolia.R;
import com.github.ivbaranov.mli.MaterialLetterIcon;

public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.notification = Utils.findRequiredViewAsType(source, R.id.layout_notification_text, "field 'notification'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.layout_notification_date, "field 'date'", TextView.class);
    target.colorLayour = Utils.findRequiredViewAsType(source, R.id.layout_notification_floot_layout, "field 'colorLayour'", MaterialLetterIcon.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    // Reaching here a second time means the holder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notification = null;
    target.date = null;
    target.colorLayour = null;
  }
}
