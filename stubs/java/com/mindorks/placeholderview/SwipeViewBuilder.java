// Replacement for PlaceHolderView (not served by the registry): the settings of a
// SwipePlaceHolderView, set before its cards are added.
package com.mindorks.placeholderview;

public class SwipeViewBuilder {

    private final SwipePlaceHolderView swipeView;

    SwipeViewBuilder(SwipePlaceHolderView swipeView) {
        this.swipeView = swipeView;
    }

    /** How many cards of the stack are shown (and bound) at a time. */
    public SwipeViewBuilder setDisplayViewCount(int count) {
        swipeView.displayViewCount = count;
        return this;
    }

    public SwipeViewBuilder setSwipeDecor(SwipeDecor swipeDecor) {
        swipeView.swipeDecor = swipeDecor;
        return this;
    }
}
