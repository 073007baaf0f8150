/*
 * Connects a ConfirmDateFragment to its layout. The constructor finds each required view in
 * source, stores it in the matching fragment field, and sets tap listeners that call fragment
 * methods. Five views get listeners: the partner picture, the chat button, the back icon, the
 * confirm button and the map. Only the picture and the chat button are also kept as fields on the
 * fragment. unbind undoes all of this, nulling the fragment fields and removing the listeners, and
 * works only once after the constructor has finished.
 */
package com.evrolia.ConfirmDate;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfirmDateFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ConfirmDateFragment target;

    /**
     * The clickable views are kept here so unbind can remove their listeners, including views the
     * fragment has no field for.
     */
    private View partnerProfilePicView;

    private View chatButtonView;

    private View backIconView;

    private View confirmButtonView;

    private View mapView;

    public ConfirmDateFragment_ViewBinding(final ConfirmDateFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the quoted text names the
        // field and method in that error. castView then checks that the view is a CircleImageView.
        view = Utils.findRequiredView(source, R.id.fragment_confirm_date_partner_profile_pic, "field 'partnerProfilePic' and method 'onUserProfilePage'");
        target.partnerProfilePic =
                Utils.castView(view, R.id.fragment_confirm_date_partner_profile_pic, "field 'partnerProfilePic'", CircleImageView.class);
        partnerProfilePicView = view;
        // ButterKnife's DebouncingOnClickListener ignores further taps until the current one has
        // been handled, so a double tap runs onUserProfilePage only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserProfilePage();
            }
        });
        // Views that have no click handler are found and type-checked in a single call.
        target.yourProfilePic = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_matching_profile_pic, "field 'yourProfilePic'", CircleImageView.class);
        target.hurryUpText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_hurry_up_text, "field 'hurryUpText'", TextView.class);
        target.youAndPartnerText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_you_and_text, "field 'youAndPartnerText'", TextView.class);
        target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_date_time_text, "field 'dateTimeText'", TextView.class);
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_date_time, "field 'dateTime'", TextView.class);
        target.dateSportText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_date_spot_text, "field 'dateSportText'", TextView.class);
        target.addressHead = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_address_head_text, "field 'addressHead'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_address_text, "field 'address'", TextView.class);
        target.addressLine = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_address_line_text, "field 'addressLine'", TextView.class);
        target.mobileNo = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_phone_number_text, "field 'mobileNo'", TextView.class);
        target.sportDateTime = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_time_text, "field 'sportDateTime'", TextView.class);
        target.yelpText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_help_text, "field 'yelpText'", TextView.class);
        target.yelpLink = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_help_link_text, "field 'yelpLink'", TextView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_navigation_text, "field 'navigation'", Button.class);
        target.chatWillBeText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_buttom_text, "field 'chatWillBeText'", TextView.class);
        target.confirmToolbarText = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_date_toolbar_text, "field 'confirmToolbarText'", TextView.class);
        // The chat button is both stored on the fragment and given a listener, so it is looked up
        // first and then cast.
        view = Utils.findRequiredView(source, R.id.fragment_confirm_date_chat_button, "field 'chatButton' and method 'onChat'");
        target.chatButton = Utils.castView(view, R.id.fragment_confirm_date_chat_button, "field 'chatButton'", Button.class);
        chatButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChat();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.confirm_progressbar, "field 'progressBar'", ProgressBar.class);
        // The back icon, the confirm button and the map only get listeners, so they are kept in
        // this class and not on the fragment.
        view = Utils.findRequiredView(source, R.id.fragment_confirm_date_back_icon, "method 'onBackPress'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        // Tapping the view with the confirm button id calls onCancelDate.
        view = Utils.findRequiredView(source, R.id.fragment_confirm_date_confirm_button, "method 'onCancelDate'");
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_confirm_date_map, "method 'onMap'");
        mapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMap();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmDateFragment target = this.target;
        // A second call throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment no longer holds references to these views.
        target.partnerProfilePic = null;
        target.yourProfilePic = null;
        target.hurryUpText = null;
        target.youAndPartnerText = null;
        target.dateTimeText = null;
        target.dateTime = null;
        target.dateSportText = null;
        target.addressHead = null;
        target.address = null;
        target.addressLine = null;
        target.mobileNo = null;
        target.sportDateTime = null;
        target.yelpText = null;
        target.yelpLink = null;
        target.navigation = null;
        target.chatWillBeText = null;
        target.confirmToolbarText = null;
        target.chatButton = null;
        target.progressBar = null;

        // Each listener is removed before its view reference is dropped, so those views no longer
        // call into the fragment.
        partnerProfilePicView.setOnClickListener(null);
        partnerProfilePicView = null;
        chatButtonView.setOnClickListener(null);
        chatButtonView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        mapView.setOnClickListener(null);
        mapView = null;
    }
}
