/*
 * Fills UserDetailFragment's five view fields from an inflated layout and clears them again. Each
 * lookup throws if its id is absent or the view has the wrong type. unbind sets target to null
 * first, so a second call throws IllegalStateException.
 */
package com.evrolia.UserDetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolia.R;
import com.synnapps.carouselview.CarouselView;

public class UserDetailFragment_ViewBinding implements Unbinder {
  private UserDetailFragment target;

  public UserDetailFragment_ViewBinding(UserDetailFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error message when this lookup fails.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    target.workFor = Utils.findRequiredViewAsType(source, R.id.workfor, "field 'workFor'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.degree, "field 'education'", TextView.class);
    target.tagline = Utils.findRequiredViewAsType(source, R.id.tagline, "field 'tagline'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be freed while the fragment object lives on.
    target.carouselView = null;
    target.username = null;
    target.workFor = null;
    target.education = null;
    target.tagline = null;
  }
}
