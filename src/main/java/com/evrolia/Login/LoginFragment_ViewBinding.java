/*
 * Binds LoginFragment's BindView fields to views found under the given root and routes clicks on
 * the Facebook button view to onLoginWithFacebook. Each lookup is required, so a layout missing
 * one of the ids fails at bind time with a message naming the field. unbind nulls the fields and
 * detaches the click listener, and it may run only once; a second call throws
 * IllegalStateException.
 */
package com.evrolia.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View facebookButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.connetText = Utils.findRequiredViewAsType(source, R.id.fragment_login_connect_text, "field 'connetText'", TextView.class);
    target.facebookText = Utils.findRequiredViewAsType(source, R.id.fragment_login_facebook_text, "field 'facebookText'", TextView.class);
    target.permissionText = Utils.findRequiredViewAsType(source, R.id.fragment_login_permission_text, "field 'permissionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_login_facebook_button, "field 'facebookButton' and method 'onLoginWithFacebook'");
    target.facebookButton = Utils.castView(view, R.id.fragment_login_facebook_button, "field 'facebookButton'", RelativeLayout.class);
    // The button view is kept so unbind can detach its listener after the target's field is
    // cleared.
    facebookButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it just handled, so a
    // double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithFacebook();
      }
    });
    target.flootText = Utils.findRequiredViewAsType(source, R.id.fragment_login_floot_text, "field 'flootText'", TextView.class);
    target.meetDateText = Utils.findRequiredViewAsType(source, R.id.fragment_login_floot_meet_date_text, "field 'meetDateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connetText = null;
    target.facebookText = null;
    target.permissionText = null;
    target.facebookButton = null;
    target.flootText = null;
    target.meetDateText = null;

    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
  }
}
