/*
 * Connects SwippedAllFragment's annotated fields to views in an inflated layout, and undoes that
 * link later. The constructor looks up each view by id, checks its type and stores it on the
 * target. It then hooks the settings icon so that a click calls target.onSetting(). unbind clears
 * every field and the click listener so the views and the fragment stop pointing at each other,
 * and it may run only once.
 */
package com.evrolia.SwippedAll;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SwippedAllFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value is what marks the bindings as
   * cleared.
   */
  private SwippedAllFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View settingIconView;

  public SwippedAllFragment_ViewBinding(final SwippedAllFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_toolbar, "field 'toolbar'", Toolbar.class);
    target.flootTextHead = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_floot_text, "field 'flootTextHead'", TextView.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_profilepic, "field 'profilePic'", CircleImageView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_notes, "field 'notes'", TextView.class);
    target.floot = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_bottom_floot_text, "field 'floot'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_text, "field 'home'", TextView.class);
    target.dateIcon = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_dates_icon, "field 'dateIcon'", ImageView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_dates_text, "field 'dates'", TextView.class);
    target.prifileIcon = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_profile_icon, "field 'prifileIcon'", ImageView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_profile_text, "field 'profile'", TextView.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_notifications_icon, "field 'notificationIcon'", ImageView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.fragment_swipped_all_notifications_text, "field 'notification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_swipped_all_setting_icon, "method 'onSetting'");
    settingIconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. This anonymous
    // listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
  }

  @Override
  public void unbind() {
    SwippedAllFragment target = this.target;
    // A second call to unbind fails here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.flootTextHead = null;
    target.profilePic = null;
    target.notes = null;
    target.floot = null;
    target.home = null;
    target.dateIcon = null;
    target.dates = null;
    target.prifileIcon = null;
    target.profile = null;
    target.notificationIcon = null;
    target.notification = null;

    // Removing the listener drops the reference to the fragment that the view held through it.
    settingIconView.setOnClickListener(null);
    settingIconView = null;
  }
}
