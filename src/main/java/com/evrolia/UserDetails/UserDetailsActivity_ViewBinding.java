/*
 * Links UserDetailsActivity's eight view fields to views under a root view, and routes back icon
 * clicks to onBackPress. Each lookup throws if its id is missing or the view has the wrong type.
 * unbind clears the fields and the listener and may be called only once.
 */
package com.evrolia.UserDetails;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;
import com.synnapps.carouselview.CarouselView;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  private UserDetailsActivity target;

  private View backIconView;

  /**
   * Uses the window's decor view as the search root, which covers all the content set by
   * setContentView.
   */
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    target.userNameHead = Utils.findRequiredViewAsType(source, R.id.user_details_user_name, "field 'userNameHead'", TextView.class);
    target.ageGender = Utils.findRequiredViewAsType(source, R.id.user_name_age, "field 'ageGender'", TextView.class);
    target.tagLines = Utils.findRequiredViewAsType(source, R.id.tagline, "field 'tagLines'", TextView.class);
    target.organisationName = Utils.findRequiredViewAsType(source, R.id.organisation_name, "field 'organisationName'", TextView.class);
    target.jobTitle = Utils.findRequiredViewAsType(source, R.id.job_title_name, "field 'jobTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.user_details_progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackPress'");
    backIconView = view;
    // DebouncingOnClickListener ignores rapid repeat taps. The listener keeps a reference to
    // target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailsActivity target = this.target;
    // this.target is null only after an earlier unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselView = null;
    target.username = null;
    target.userNameHead = null;
    target.ageGender = null;
    target.tagLines = null;
    target.organisationName = null;
    target.jobTitle = null;
    target.progressBar = null;

    // Detaching the listener drops the back icon's reference to the activity held through it.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
