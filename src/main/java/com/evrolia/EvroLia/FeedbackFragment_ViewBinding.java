/*
 * Connects FeedbackFragment to its layout. The constructor finds each required view by id, stores
 * it in the matching fragment field, and attaches click listeners that call the fragment's
 * handlers. The clickable views are also kept here, so unbind can detach their listeners and clear
 * every field. The constructor must run before fragment code touches a bound field, and unbind may
 * run only once.
 */
package com.evrolia.EvroLia;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private FeedbackFragment target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View commentsMessageView;

  private View confirmButtonView;

  private View backIconView;

  private View dateDidnotShowUpLayoutView;

  private View wasBeautyfulLayoutView;

  private View meetAgainLayoutView;

  /**
   * The Utils lookups throw an IllegalStateException naming the field or method when an id is
   * missing or has the wrong view type. A layout change therefore fails here rather than later as
   * a null field.
   */
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.partnerProfilePic = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_partner_profile_pic, "field 'partnerProfilePic'", CircleImageView.class);
    target.yourProfilePic = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_profile_pic, "field 'yourProfilePic'", CircleImageView.class);
    target.howWasDateText = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_how_was_date_text, "field 'howWasDateText'", TextView.class);
    target.dateDidnotShowUpText = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_your_date_didnot_show_text, "field 'dateDidnotShowUpText'", TextView.class);
    target.dateDidnotShowUpSwitchCompat = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_your_date_didnot_show_checkbox, "field 'dateDidnotShowUpSwitchCompat'", SwitchCompat.class);
    target.wasBeautyfulText = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_was_beautyful_text, "field 'wasBeautyfulText'", TextView.class);
    target.wasBeautyfulSwitchCompat = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_was_beautyful_checkbox, "field 'wasBeautyfulSwitchCompat'", SwitchCompat.class);
    target.meetAgainText = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_meet_again_text, "field 'meetAgainText'", TextView.class);
    target.meetAgainSwitchCompat = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_meet_again_checkbox, "field 'meetAgainSwitchCompat'", SwitchCompat.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_text, "field 'feedbackText'", TextView.class);
    // The comment box is both a field and a click target, so it is looked up once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.fragment_feedback_comments_edittext, "field 'commentsMessage' and method 'onMessageButton'");
    target.commentsMessage = Utils.castView(view, R.id.fragment_feedback_comments_edittext, "field 'commentsMessage'", EditText.class);
    commentsMessageView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageButton();
      }
    });
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_date_time, "field 'dateTime'", TextView.class);
    target.addressHead = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_address_head_text, "field 'addressHead'", TextView.class);
    target.addressLine = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_address_line_text, "field 'addressLine'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_phone_number_text, "field 'phoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_feedback_confirm_button, "field 'confirmButton' and method 'onFeedbackSubmit'");
    target.confirmButton = Utils.castView(view, R.id.fragment_feedback_confirm_button, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    // Debouncing limits repeat submits from a single double tap; the fragment also disables the
    // button while a request is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackSubmit();
      }
    });
    // The back icon and the three row layouts have no fragment field, so only their listeners and
    // saved references are set.
    view = Utils.findRequiredView(source, R.id.fragment_feedback_back_icon, "method 'onBackpress'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackpress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_feedback_your_date_didnot_show_checkbox_layout, "method 'ondateDidnotShowUpCheckBox'");
    dateDidnotShowUpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ondateDidnotShowUpCheckBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_feedback_was_beautyful_checkbox_layout, "method 'onWasBeautyfulCheckBox'");
    wasBeautyfulLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWasBeautyfulCheckBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_feedback_meet_again_checkbox_layout, "method 'onMeetAgainCheckBox'");
    meetAgainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeetAgainCheckBox();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of running again.
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so any fragment code that
    // reads them afterwards gets null.
    target.partnerProfilePic = null;
    target.yourProfilePic = null;
    target.howWasDateText = null;
    target.dateDidnotShowUpText = null;
    target.dateDidnotShowUpSwitchCompat = null;
    target.wasBeautyfulText = null;
    target.wasBeautyfulSwitchCompat = null;
    target.meetAgainText = null;
    target.meetAgainSwitchCompat = null;
    target.feedbackText = null;
    target.commentsMessage = null;
    target.dateTime = null;
    target.addressHead = null;
    target.addressLine = null;
    target.phoneNumber = null;
    target.confirmButton = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    commentsMessageView.setOnClickListener(null);
    commentsMessageView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    dateDidnotShowUpLayoutView.setOnClickListener(null);
    dateDidnotShowUpLayoutView = null;
    wasBeautyfulLayoutView.setOnClickListener(null);
    wasBeautyfulLayoutView = null;
    meetAgainLayoutView.setOnClickListener(null);
    meetAgainLayoutView = null;
  }
}
