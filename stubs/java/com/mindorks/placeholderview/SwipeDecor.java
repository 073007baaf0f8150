// Replacement for PlaceHolderView (not served by the registry): how SwipePlaceHolderView draws its
// stack: the offset and scale of each card under the top one, and the layouts shown on a card
// while it is dragged to the swipe-in or swipe-out side, with their gravity in the card.
package com.mindorks.placeholderview;

import android.view.Gravity;

public class SwipeDecor {

    int paddingTop;
    float relativeScale = 0.05f;
    int swipeInMsgLayoutId;
    int swipeOutMsgLayoutId;
    int swipeInMsgGravity = Gravity.CENTER;
    int swipeOutMsgGravity = Gravity.CENTER;

    /** Each card below the top one sits this many dp lower than the card above it. */
    public SwipeDecor setPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    /** Each card below the top one is smaller than the card above it by this part of its size. */
    public SwipeDecor setRelativeScale(float scale) {
        relativeScale = scale;
        return this;
    }

    public SwipeDecor setSwipeInMsgLayoutId(int layoutId) {
        swipeInMsgLayoutId = layoutId;
        return this;
    }

    public SwipeDecor setSwipeOutMsgLayoutId(int layoutId) {
        swipeOutMsgLayoutId = layoutId;
        return this;
    }

    public SwipeDecor setSwipeInMsgGravity(int gravity) {
        swipeInMsgGravity = gravity;
        return this;
    }

    public SwipeDecor setSwipeOutMsgGravity(int gravity) {
        swipeOutMsgGravity = gravity;
        return this;
    }
}
