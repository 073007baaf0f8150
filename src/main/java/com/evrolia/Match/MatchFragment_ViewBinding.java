/*
 * Connects a MatchFragment to its inflated layout. The constructor looks up each view by id in
 * source, stores it in the fragment's fields, and attaches click listeners that forward to the
 * fragment's handler methods. unbind reverses this by nulling those fields and detaching the
 * listeners. It may run only once per binding; a second call throws. Views that only carry a click
 * handler are kept in private fields solely so unbind can reach them.
 */
package com.evrolia.Match;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MatchFragment target;

  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View profilePicView;

  private View confirmButtonView;

  private View cancelCardView;

  private View mapView;

  private View backIconView;

  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click handler.
    View view;
    // A required lookup fails with an exception whose message includes the quoted description when
    // the id is missing from source or the view has another type.
    target.userName = Utils.findRequiredViewAsType(source, R.id.fragment_match_text, "field 'userName'", TextView.class);
    // The profile picture is looked up first and cast separately, because the listener needs the
    // raw view and the field needs the cast view.
    view = Utils.findRequiredView(source, R.id.fragment_match_profile_pic, "field 'profilePic' and method 'onOpenUserProfileDetails'");
    target.profilePic = Utils.castView(view, R.id.fragment_match_profile_pic, "field 'profilePic'", CircleImageView.class);
    profilePicView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens the
    // profile details only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenUserProfileDetails();
      }
    });
    target.matchFoundText = Utils.findRequiredViewAsType(source, R.id.fragment_match_you_found_text, "field 'matchFoundText'", TextView.class);
    target.matchFoundWithText = Utils.findRequiredViewAsType(source, R.id.fragment_match_you_and_text, "field 'matchFoundWithText'", TextView.class);
    target.dateSportText = Utils.findRequiredViewAsType(source, R.id.fragment_match_date_spot_text, "field 'dateSportText'", TextView.class);
    target.addressHeadText = Utils.findRequiredViewAsType(source, R.id.fragment_match_address_head_text, "field 'addressHeadText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.fragment_match_address_text, "field 'addressText'", TextView.class);
    target.addressLineText = Utils.findRequiredViewAsType(source, R.id.fragment_match_address_line_text, "field 'addressLineText'", TextView.class);
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.fragment_match_phone_number_text, "field 'contactNo'", TextView.class);
    target.timing = Utils.findRequiredViewAsType(source, R.id.fragment_match_time_text, "field 'timing'", TextView.class);
    target.yelpText = Utils.findRequiredViewAsType(source, R.id.fragment_match_help_text, "field 'yelpText'", TextView.class);
    target.yelpLink = Utils.findRequiredViewAsType(source, R.id.fragment_match_help_link_text, "field 'yelpLink'", TextView.class);
    target.bottomNotes = Utils.findRequiredViewAsType(source, R.id.fragment_match_buttom_text, "field 'bottomNotes'", TextView.class);
    // Confirm and cancel follow the same pattern: field assignment, kept view, then a listener
    // forwarding to onConfirmDate or onCancelDate.
    view = Utils.findRequiredView(source, R.id.fragment_match_confirm_button, "field 'confirmButton' and method 'onConfirmDate'");
    target.confirmButton = Utils.castView(view, R.id.fragment_match_confirm_button, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_match_cancel_card, "field 'cancelButton' and method 'onCancelDate'");
    target.cancelButton = Utils.castView(view, R.id.fragment_match_cancel_card, "field 'cancelButton'", Button.class);
    cancelCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelDate();
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.fragment_match_confirm_date, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.match_progressbar, "field 'progressBar'", ProgressBar.class);
    target.scheduleLayout = Utils.findRequiredViewAsType(source, R.id.fragment_match_schedule_layout, "field 'scheduleLayout'", RelativeLayout.class);
    target.scheduleText = Utils.findRequiredViewAsType(source, R.id.fragment_match_schedule_text, "field 'scheduleText'", TextView.class);
    target.scheduleDateTime = Utils.findRequiredViewAsType(source, R.id.fragment_match_schedule_date_time, "field 'scheduleDateTime'", TextView.class);
    // The map and back icon have no fragment field; only their listeners are wired.
    view = Utils.findRequiredView(source, R.id.fragment_match_map, "method 'onMapOpen'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_match_back_icon, "method 'onBackPress'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before clearing, so the fields can still be nulled after this.target is
    // reset.
    MatchFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is being
    // discarded.
    target.userName = null;
    target.profilePic = null;
    target.matchFoundText = null;
    target.matchFoundWithText = null;
    target.dateSportText = null;
    target.addressHeadText = null;
    target.addressText = null;
    target.addressLineText = null;
    target.contactNo = null;
    target.timing = null;
    target.yelpText = null;
    target.yelpLink = null;
    target.bottomNotes = null;
    target.confirmButton = null;
    target.cancelButton = null;
    target.lottieAnimationView = null;
    target.progressBar = null;
    target.scheduleLayout = null;
    target.scheduleText = null;
    target.scheduleDateTime = null;

    // The listeners are removed because they capture the target fragment, which would otherwise
    // stay reachable through the views.
    profilePicView.setOnClickListener(null);
    profilePicView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelCardView.setOnClickListener(null);
    cancelCardView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
