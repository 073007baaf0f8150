/*
 * Connects HomeActivity to its layout. The constructor looks up each required view by resource id,
 * stores it in the matching field of the activity and, for five views, attaches a debouncing click
 * listener that forwards to an activity method. The views that carry listeners are also kept in
 * this object's own fields, because unbind needs them to detach the listeners after the activity's
 * fields are nulled. A binding is used once: construct it after the layout is set, then call
 * unbind at most once.
 */
package com.evrolia.Home;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evrolia.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each instance serves exactly one activity; target stays non-null from construction until unbind,
 * and that null check is what rejects a second unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    private View addPreferenceView;
    private View dislikeView;
    private View likeView;
    private View notificationIconLayoutView;
    private View profileIconLayoutView;

    /**
     * Uses the window's decor view as the lookup root, so every id below is searched across the
     * whole window; if the activity's content view is not yet set, the first required lookup fails
     * and throws.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view of another type makes the ButterKnife
     * helper throw, and the quoted description names the field or method in the error message. A
     * throw partway through leaves the fields assigned before it already set.
     */
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        target.homeAction = Utils.findRequiredViewAsType(source, R.id.fragment_home_bottom_floot_home_layout, "field 'homeAction'", RelativeLayout.class);
        target.datesAction = Utils.findRequiredViewAsType(source, R.id.fragment_home_dates_layout, "field 'datesAction'", RelativeLayout.class);
        target.preferenceAction = Utils.findRequiredViewAsType(source, R.id.fragment_home_preference_layout, "field 'preferenceAction'", RelativeLayout.class);
        target.notificationAction = Utils.findRequiredViewAsType(source, R.id.fragment_home_notifications_layout, "field 'notificationAction'", RelativeLayout.class);
        target.floot = Utils.findRequiredViewAsType(source, R.id.fragment_home__bottom_floot_text, "field 'floot'", ImageView.class);
        target.homeText = Utils.findRequiredViewAsType(source, R.id.fragment_home_text, "field 'homeText'", TextView.class);
        target.datesIcon = Utils.findRequiredViewAsType(source, R.id.fragment_home_dates_icon, "field 'datesIcon'", ImageView.class);
        target.dates = Utils.findRequiredViewAsType(source, R.id.fragment_home_dates_text, "field 'dates'", TextView.class);
        target.preferenceIcon = Utils.findRequiredViewAsType(source, R.id.fragment_home_preference_icon, "field 'preferenceIcon'", ImageView.class);
        target.preference = Utils.findRequiredViewAsType(source, R.id.fragment_home_preference_text, "field 'preference'", TextView.class);
        target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.fragment_home_notifications_icon, "field 'notificationIcon'", ImageView.class);
        target.notification = Utils.findRequiredViewAsType(source, R.id.fragment_home_notifications_text, "field 'notification'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_home_toolbar, "field 'toolbar'", Toolbar.class);
        // flootText and floot are both ImageViews but come from different ids
        // (fragment_home_floot_text here, fragment_home__bottom_floot_text above), so each refers
        // to its own view.
        target.flootText = Utils.findRequiredViewAsType(source, R.id.fragment_home_floot_text, "field 'flootText'", ImageView.class);
        // NotificationIcon differs from notificationIcon only by case; they are separate fields
        // bound to different ids, so renaming one must not merge them.
        target.NotificationIcon = Utils.findRequiredViewAsType(source, R.id.fragment_home_notification_icon, "field 'NotificationIcon'", ImageView.class);
        target.profileIcon1 = Utils.findRequiredViewAsType(source, R.id.fragment_home_profile_icon1, "field 'profileIcon1'", ImageView.class);
        target.mSwipeView = Utils.findRequiredViewAsType(source, R.id.fragment_home_like_swipeView, "field 'mSwipeView'", SwipePlaceHolderView.class);
        target.profilePic = Utils.findRequiredViewAsType(source, R.id.fragment_home_no_matchfound_profilePic, "field 'profilePic'", CircleImageView.class);
        // A view that is both a field and a click target is fetched once with findRequiredView,
        // then cast for the field; the uncast reference is kept in addPreferenceView so unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.fragment_home_add_preference, "field 'addPreference' and method 'onAddMorePreferecne'");
        target.addPreference = Utils.castView(view, R.id.fragment_home_add_preference, "field 'addPreference'", Button.class);
        addPreferenceView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls onAddMorePreferecne once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddMorePreferecne();
            }
        });
        target.likeDislikeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_like_dislike_layout, "field 'likeDislikeLayout'", RelativeLayout.class);
        target.noMatchFoundLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_no_matchfound_parent_layout, "field 'noMatchFoundLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fragment_home_dislike, "field 'dislike' and method 'onDislike'");
        target.dislike = Utils.castView(view, R.id.fragment_home_dislike, "field 'dislike'", FloatingActionButton.class);
        dislikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDislike();
            }
        });
        // Like and dislike each get their own listener forwarding to onLike or onDislike,
        // following the same field-plus-listener pattern as addPreference.
        view = Utils.findRequiredView(source, R.id.fragment_home_like, "field 'like' and method 'onLike'");
        target.like = Utils.castView(view, R.id.fragment_home_like, "field 'like'", FloatingActionButton.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLike();
            }
        });
        target.likeAnimation = Utils.findRequiredViewAsType(source, R.id.fragment_home_like_animation, "field 'likeAnimation'", LottieAnimationView.class);
        target.dislikeAnimation = Utils.findRequiredViewAsType(source, R.id.fragment_home_dislike_animation, "field 'dislikeAnimation'", LottieAnimationView.class);
        target.notificationIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_home_notification_indicator, "field 'notificationIndicator'", TextView.class);
        target.dateIndicater = Utils.findRequiredViewAsType(source, R.id.fragment_home_dates_indicator, "field 'dateIndicater'", TextView.class);
        target.chatIndicater = Utils.findRequiredViewAsType(source, R.id.fragment_home_chat_indicator, "field 'chatIndicater'", TextView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.activity_home_no_dates, "field 'lottieAnimationView'", LottieAnimationView.class);
        // These layouts carry only a click handler and no field, so the view is held solely in
        // notificationIconLayoutView for unbind.
        view = Utils.findRequiredView(source, R.id.fragment_home_notification_icon_layout, "method 'onOpenNotification'");
        notificationIconLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenNotification();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_home_profile_icon_layout, "method 'onOpenProfilePage'");
        profileIconLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenProfilePage();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local before nulling the field lets the rest of the method clear the
        // activity's fields while this object already reads as unbound.
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's references to views of the torn-down
        // layout; any later use of these fields by the activity sees null.
        target.homeAction = null;
        target.datesAction = null;
        target.preferenceAction = null;
        target.notificationAction = null;
        target.floot = null;
        target.homeText = null;
        target.datesIcon = null;
        target.dates = null;
        target.preferenceIcon = null;
        target.preference = null;
        target.notificationIcon = null;
        target.notification = null;
        target.toolbar = null;
        target.flootText = null;
        target.NotificationIcon = null;
        target.profileIcon1 = null;
        target.mSwipeView = null;
        target.profilePic = null;
        target.addPreference = null;
        target.likeDislikeLayout = null;
        target.noMatchFoundLayout = null;
        target.dislike = null;
        target.like = null;
        target.likeAnimation = null;
        target.dislikeAnimation = null;
        target.notificationIndicator = null;
        target.dateIndicater = null;
        target.chatIndicater = null;
        target.lottieAnimationView = null;

        // Each anonymous listener captures target, so leaving them attached would keep the
        // activity reachable from its views. These calls need the view fields still set, which is
        // why each listener is removed before its field is nulled.
        addPreferenceView.setOnClickListener(null);
        addPreferenceView = null;
        dislikeView.setOnClickListener(null);
        dislikeView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        notificationIconLayoutView.setOnClickListener(null);
        notificationIconLayoutView = null;
        profileIconLayoutView.setOnClickListener(null);
        profileIconLayoutView = null;
    }
}
