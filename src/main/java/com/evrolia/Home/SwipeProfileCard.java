/*
 * Card bound to one AppUser inside a SwipePlaceHolderView. When resolved, it fills the photo, the
 * name and age line and the education line, and wires the like and dislike buttons to that user. A
 * button press plays a Lottie animation, then after 750 ms hides it, swipes the card and records
 * like or unlike through a new MatchLoader. A drag that reaches the swipe-in or swipe-out state
 * does the same swipe and record itself, guarded by lastSwipedId. Tapping the details area stores
 * the user's images in the Presenter and opens UserDetailsActivity.
 */
package com.evrolia.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;
import com.evrolia.UserDetails.UserDetailsActivity;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;

import java.util.HashMap;

@Layout(R.layout.layout_floot_swipe)
public class SwipeProfileCard {

    @View(R.id.profileImageView)
    ImageView profileImage;

    @View(R.id.nameAgeTxt)
    TextView nameAgeText;

    @View(R.id.education_details_text)
    TextView educationText;

    @View(R.id.layout_floot_swipe_place_holder)
    LottieAnimationView placeholderAnimation;

    private AppUser user;
    private Context context;
    private SwipePlaceHolderView swipeView;
    DataList<AppUser> users;
    /**
     * Id of the user this card has already swiped. It is null until the first swipe state, and
     * once set, every later swipe state on this card returns without acting.
     */
    String lastSwipedId;
    FloatingActionButton dislikeButton;
    FloatingActionButton likeButton;
    LottieAnimationView likeAnimation;
    LottieAnimationView dislikeAnimation;

    public SwipeProfileCard(Context context, AppUser user, SwipePlaceHolderView swipeView, DataList<AppUser> users, FloatingActionButton dislikeButton, FloatingActionButton likeButton, LottieAnimationView likeAnimation, LottieAnimationView dislikeAnimation) {
        this.context = context;
        this.user = user;
        this.swipeView = swipeView;
        this.users = users;
        this.dislikeButton = dislikeButton;
        this.likeButton = likeButton;
        this.likeAnimation = likeAnimation;
        this.dislikeAnimation = dislikeAnimation;
    }

    /**
     * Runs when the card's view is bound. setOnClickListener replaces any earlier listener on the
     * passed buttons, so after this they act on this card's user.
     */
    @Resolve
    private void onResolved() {

        String nameAge = "";
        String tempAge = "";
        String educationDetails = null;
        // With no profile picture, the placeholder animation is hidden and the image view is left
        // untouched.
        if (user.getProfilePic() != null) {
            FlootHelper flootHelper = new FlootHelper(context);
            flootHelper.loadImageFromMapWithAnimation(user.getProfilePic(), profileImage, placeholderAnimation);
        } else {
            placeholderAnimation.setVisibility(android.view.View.GONE);
        }
        if (user.getName() != null && !user.getName().isEmpty()) {
            nameAge = user.getName();
        }
        if (String.valueOf(user.getAge()) != null) {
            // The age is cast to int, so an age of 24.0 shows as 24 after the name and a comma.
            tempAge = String.valueOf((int) user.getAge());
        }
        // Without a name the text is not set at all, even when an age exists.
        if (!nameAge.isEmpty()) {
            nameAgeText.setText(nameAge + ", " + tempAge);
        }
        // The university is shown first when present.
        if (user.getUniversity() != null && !user.getUniversity().isEmpty()) {
            educationDetails = user.getUniversity().toString();
        }
        // The degree is appended after the university, or shown alone when there is no university.
        if (user.getDegree() != null && !user.getDegree().isEmpty()) {
            educationDetails = educationDetails == null ? user.getDegree().toString() : educationDetails + ", " + user.getDegree().toString();
        }
        // educationDetails is still null here when neither university nor degree is set.
        educationText.setText(educationDetails);

        FlootHelper flootHelper = new FlootHelper(context);
        // The loader is built without a progress bar; only its recordMatchAction is used.
        MatchLoader matchLoader = new MatchLoader(null, flootHelper.getRestAdapter());
        dislikeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                playDislikeAnimation(dislikeAnimation);
                // The 750 ms delay lets the animation play before the card leaves; the action is
                // recorded after the swipe starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dislikeAnimation.setVisibility(android.view.View.GONE);
                        swipeView.doSwipe(false);
                        matchLoader.recordMatchAction(String.valueOf(user.getId()), "unlike");
                    }
                }, 750);

            }
        });

        likeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                playLikeAnimation(likeAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        likeAnimation.setVisibility(android.view.View.GONE);
                        swipeView.doSwipe(true);
                        matchLoader.recordMatchAction(String.valueOf(user.getId()), "like");
                    }
                }, 750);

            }
        });

    }

    @SwipeCancelState
    private void onSwipeCancelState() {
        Log.d("EVENT", "onSwipeCancelState");
    }



    @SwipeIn
    private void onSwipeIn() {
        Log.d("EVENT", "onSwipedIn");
    }

    @SwipeInState
    private void onSwipeInState() {
        Log.d("EVENT", "onSwipeInState");

        // The first swipe-in state swipes the card right, sets lastSwipedId and records a like.
        // Any later state on this card finds lastSwipedId set and does nothing.
        if (lastSwipedId != null && !lastSwipedId.isEmpty()) {
            //User already swiped
            if (lastSwipedId.equals(user.getId())) {
                return;
            }
        } else {
            swipeView.doSwipe(true);
            lastSwipedId = (String) user.getId();

            FlootHelper flootHelper = new FlootHelper(context);
            MatchLoader matchLoader = new MatchLoader(null, flootHelper.getRestAdapter());
            matchLoader.recordMatchAction(String.valueOf(user.getId()), "like");
        }

    }

    @SwipeOutState
    private void onSwipeOutState() {
        Log.d("EVENT", "onSwipeOutState");
        if (lastSwipedId != null && !lastSwipedId.isEmpty()) {
            //User already swiped
            if (lastSwipedId.equals(user.getId())) {
                return;
            }
        } else {
            // Mirror of onSwipeInState: a left swipe recorded as unlike.
            swipeView.doSwipe(false);
            lastSwipedId = (String) user.getId();
            FlootHelper flootHelper = new FlootHelper(context);
            MatchLoader matchLoader = new MatchLoader(null, flootHelper.getRestAdapter());
            matchLoader.recordMatchAction(String.valueOf(user.getId()), "unlike");
        }
    }

    @SwipeOut
    private void onSwipedOut() {
        Log.d("EVENT", "onSwipedOut");
    }

    /**
     * Makes the view visible, loads the named asset animation and plays it without looping. The
     * button handler hides it again after its delay.
     */
    public void playLikeAnimation(LottieAnimationView likeAnimation) {
        likeAnimation.setVisibility(android.view.View.VISIBLE);
        likeAnimation.setAnimation("like_animation.json");
        likeAnimation.playAnimation();
        likeAnimation.loop(false);
    }

    public void playDislikeAnimation(LottieAnimationView dislikeAnimation) {
        dislikeAnimation.setVisibility(android.view.View.VISIBLE);
        dislikeAnimation.setAnimation("dislike_animation.json");
        dislikeAnimation.playAnimation();
        dislikeAnimation.loop(false);
    }


    /**
     * Replaces the Presenter's userImageList with the profile picture map followed by each
     * non-null image value from the user's images. It then starts UserDetailsActivity with the
     * user id as the userId extra.
     */
    @Click(R.id.user_details_layout)
    public void onUserDetailsOpen() {
        Presenter.getInstance().removeFromList("userImageList");
        DataList imageList = new DataList<>();

        if (user.getProfilePic() != null && user.getProfilePic().size() != 0) {
            imageList.add(user.getProfilePic());
        }

        Intent intent;
        if (user.getImages() == null || user.getImages().size() == 0) {
            intent = new Intent(context, UserDetailsActivity.class);
        } else {

            for (int i = 0; i < user.getImages().size(); i++) {

                // Each entry is cast to a map of strings, and entries that are null or empty are
                // skipped.
                HashMap<String, String> imageMap = (HashMap<String, String>) user.getImages().get(i);
                if (imageMap != null && imageMap.size() != 0) {
                    if (imageMap.get("image") != null) {
                        imageList.add(imageMap.get("image"));
                    }
                }
            }

            intent = new Intent(context, UserDetailsActivity.class);
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, which
        // Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", String.valueOf(user.getId()));
        Presenter.getInstance().addList("userImageList", imageList);
        context.startActivity(intent);
    }
}
