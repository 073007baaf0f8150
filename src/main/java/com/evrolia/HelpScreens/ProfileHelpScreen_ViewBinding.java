/*
 * Binds ProfileHelpScreen's animation, description and continue button fields, and sends
 * continue-button clicks to openProfilePage. Required lookups fail at bind time if an id is
 * missing or a view has the wrong type. unbind clears the fields and listener, and it throws if
 * called a second time.
 */
package com.evrolia.HelpScreens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evrolia.R;

public class ProfileHelpScreen_ViewBinding implements Unbinder {
  private ProfileHelpScreen target;

  private View continueButtonView;

  public ProfileHelpScreen_ViewBinding(final ProfileHelpScreen target, View source) {
    this.target = target;

    View view;
    target.profileAnimation = Utils.findRequiredViewAsType(source, R.id.profile_animation, "field 'profileAnimation'", LottieAnimationView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.profile_text, "field 'descriptionText'", TextView.class);
    // One lookup serves both the continueButton field and the click handler, so the id is resolved
    // once.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'openProfilePage'");
    // castView checks that the view found is a Button before it is stored.
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // The debounced listener drops quick repeat taps, so openProfilePage is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openProfilePage();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileHelpScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileAnimation = null;
    target.descriptionText = null;
    target.continueButton = null;

    // The listener is removed through the stored view, so the cleared target is no longer
    // reachable from the button.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
