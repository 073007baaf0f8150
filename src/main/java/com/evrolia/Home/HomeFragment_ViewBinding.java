/*
 * Connects HomeFragment to the view it inflates. The constructor looks up the toolbar, title,
 * settings icon, card stack, like, dislike and like-container views, stores them in the fragment's
 * fields and adds debouncing click listeners that call onSetting, onDislike and onLike. unbind
 * nulls those fields, removes the listeners and can run only once.
 */
package com.evrolia.Home;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evrolia.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    private View settingIconView;
    private View dislikeView;
    private View likeView;

    /**
     * There is no one-argument constructor here; the caller supplies the root, which HomeFragment
     * does by passing its freshly inflated layout to ButterKnife.bind.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_home_toolbar, "field 'toolbar'", Toolbar.class);
        target.flootText = Utils.findRequiredViewAsType(source, R.id.fragment_home_floot_text, "field 'flootText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_home_setting_icon, "field 'settingIcon' and method 'onSetting'");
        target.settingIcon = Utils.castView(view, R.id.fragment_home_setting_icon, "field 'settingIcon'", ImageView.class);
        settingIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetting();
            }
        });
        target.mSwipeView = Utils.findRequiredViewAsType(source, R.id.fragment_home_like_swipeView, "field 'mSwipeView'", SwipePlaceHolderView.class);
        view = Utils.findRequiredView(source, R.id.fragment_home_dislike, "field 'dislike' and method 'onDislike'");
        target.dislike = Utils.castView(view, R.id.fragment_home_dislike, "field 'dislike'", FloatingActionButton.class);
        dislikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDislike();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_home_like, "field 'like' and method 'onLike'");
        // castView requires a LottieAnimationView here, while HomeActivity's binding expects a
        // FloatingActionButton under the same id, so each binding works only with the layout its
        // own root provides.
        target.like = Utils.castView(view, R.id.fragment_home_like, "field 'like'", LottieAnimationView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLike();
            }
        });
        target.likeConatiner = Utils.findRequiredViewAsType(source, R.id.fragment_home_like_container, "field 'likeConatiner'", CardView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.flootText = null;
        target.settingIcon = null;
        target.mSwipeView = null;
        target.dislike = null;
        target.like = null;
        target.likeConatiner = null;

        // setOnClickListener(null) clears whatever listener the view holds at that moment,
        // including the ones setupViews put on like and dislike after binding.
        settingIconView.setOnClickListener(null);
        settingIconView = null;
        dislikeView.setOnClickListener(null);
        dislikeView = null;
        likeView.setOnClickListener(null);
        likeView = null;
    }
}
