// Replacement for PlaceHolderView's SwipePlaceHolderView (not served by the registry): a stack of
// cards. A card is a plain object whose class names its layout with @Layout. When a card enters
// the shown part of the stack its layout is inflated, its @View fields are filled, its @Click
// methods are tied to their views and its @Resolve method is called. The top card leaves by
// doSwipe or by a drag (right is swipe in, left is swipe out); its @SwipeIn / @SwipeOut,
// @SwipeInState / @SwipeOutState and @SwipeCancelState methods are called, and the
// ItemRemovedListeners are told how many cards are left.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;
import com.mindorks.placeholderview.listeners.ItemRemovedListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwipePlaceHolderView extends FrameLayout {

    private static final int ANIMATION_MILLIS = 200;
    /** A card dragged this many dp to a side is in that side's state and shows its layout. */
    private static final int MESSAGE_DISTANCE_DP = 30;

    int displayViewCount = 20;
    SwipeDecor swipeDecor = new SwipeDecor();

    private final SwipeViewBuilder builder = new SwipeViewBuilder(this);
    private final List<Card> cards = new ArrayList<>();
    private final List<ItemRemovedListener> itemRemovedListeners = new ArrayList<>();
    private float downX;
    private float downY;
    /** The card the current gesture drags; once it has left, the rest of the gesture is ignored. */
    private Card dragged;
    /** The dragged card's side: 1 swipe in, -1 swipe out, 0 neither. */
    private int dragState;

    public SwipePlaceHolderView(Context context) {
        super(context);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeViewBuilder getBuilder() {
        return builder;
    }

    /** Puts a card at the bottom of the stack. */
    public SwipePlaceHolderView addView(Object resolver) {
        cards.add(new Card(resolver));
        layoutCards();
        return this;
    }

    public void addItemRemoveListener(ItemRemovedListener listener) {
        itemRemovedListeners.add(listener);
    }

    /** Sends the top card out of the stack, to the right when isSwipeIn, else to the left. */
    public void doSwipe(boolean isSwipeIn) {
        if (!cards.isEmpty()) {
            swipe(cards.get(0), isSwipeIn);
        }
    }

    /** Drops every card. */
    @Override
    public void removeAllViews() {
        cards.clear();
        super.removeAllViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taps go to the card's own views; a move past the touch slop becomes a drag of the card.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startGesture(event);
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY)
                > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                return !cards.isEmpty();
            case MotionEvent.ACTION_MOVE:
                if (dragged == null && !cards.isEmpty()) {
                    dragged = cards.get(0);
                    dragState = 0;
                }
                if (dragged != null && cards.indexOf(dragged) == 0) {
                    drag(dragged, event.getX() - downX, event.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && cards.indexOf(dragged) == 0) {
                    release(dragged);
                }
                dragged = null;
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragged = null;
    }

    private void drag(Card card, float dx, float dy) {
        card.frame.setTranslationX(dx);
        card.frame.setTranslationY(dy);
        card.frame.setRotation(15 * dx / Math.max(getWidth(), 1));
        float distance = MESSAGE_DISTANCE_DP * getResources().getDisplayMetrics().density;
        int state = dx > distance ? 1 : dx < -distance ? -1 : 0;
        if (state != dragState) {
            dragState = state;
            show(card.inMessage, state == 1);
            show(card.outMessage, state == -1);
            if (state != 0) {
                invoke(card.resolver, state == 1 ? SwipeInState.class : SwipeOutState.class);
            }
        }
    }

    /** A card let go past a third of the width leaves to that side; else it goes back. */
    private void release(Card card) {
        float dx = card.frame.getTranslationX();
        if (Math.abs(dx) > getWidth() / 3f) {
            swipe(card, dx > 0);
            return;
        }
        show(card.inMessage, false);
        show(card.outMessage, false);
        card.frame.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MILLIS);
        invoke(card.resolver, SwipeCancelState.class);
    }

    private void swipe(final Card card, boolean isSwipeIn) {
        cards.remove(card);
        // The card flies off the screen and its view goes when it is out of sight.
        float distance = 2 * getResources().getDisplayMetrics().widthPixels;
        card.frame.animate().translationX(isSwipeIn ? distance : -distance).rotation(isSwipeIn ? 30 : -30)
                .setDuration(ANIMATION_MILLIS).withEndAction(() -> removeView(card.frame));
        invoke(card.resolver, isSwipeIn ? SwipeIn.class : SwipeOut.class);
        layoutCards();
        for (ItemRemovedListener listener : new ArrayList<>(itemRemovedListeners)) {
            listener.onItemRemoved(cards.size());
        }
    }

    /** Binds the cards that come into the shown part of the stack and sets each one's place. */
    private void layoutCards() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < cards.size() && i < displayViewCount; i++) {
            Card card = cards.get(i);
            if (card.frame == null) {
                bind(card);
                // Under the cards already shown.
                addView(card.frame, 0);
            }
            if (card != dragged) {
                float scale = 1 - i * swipeDecor.relativeScale;
                card.frame.setScaleX(scale);
                card.frame.setScaleY(scale);
                card.frame.setTranslationY(i * swipeDecor.paddingTop * density);
            }
        }
    }

    private void bind(Card card) {
        Object resolver = card.resolver;
        card.frame = new FrameLayout(getContext());
        card.frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        int layoutId = resolver.getClass().getAnnotation(Layout.class).value();
        LayoutInflater.from(getContext()).inflate(layoutId, card.frame, true);
        card.inMessage = message(card.frame, swipeDecor.swipeInMsgLayoutId, swipeDecor.swipeInMsgGravity);
        card.outMessage = message(card.frame, swipeDecor.swipeOutMsgLayoutId, swipeDecor.swipeOutMsgGravity);
        for (Field field : resolver.getClass().getDeclaredFields()) {
            com.mindorks.placeholderview.annotations.View view =
                    field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
            if (view != null) {
                try {
                    field.setAccessible(true);
                    field.set(resolver, card.frame.findViewById(view.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (final Method method : resolver.getClass().getDeclaredMethods()) {
            Click click = method.getAnnotation(Click.class);
            if (click != null) {
                card.frame.findViewById(click.value()).setOnClickListener(v -> call(resolver, method));
            }
        }
        invoke(resolver, Resolve.class);
    }

    private View message(FrameLayout frame, int layoutId, int gravity) {
        if (layoutId == 0) {
            return null;
        }
        View message = LayoutInflater.from(getContext()).inflate(layoutId, frame, false);
        ((LayoutParams) message.getLayoutParams()).gravity = gravity;
        message.setVisibility(GONE);
        frame.addView(message);
        return message;
    }

    private static void show(View message, boolean shown) {
        if (message != null) {
            message.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    private static void invoke(Object resolver, Class<? extends Annotation> annotation) {
        for (Method method : resolver.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                call(resolver, method);
            }
        }
    }

    private static void call(Object resolver, Method method) {
        try {
            method.setAccessible(true);
            method.invoke(resolver);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    private static class Card {
        final Object resolver;
        FrameLayout frame;
        View inMessage;
        View outMessage;

        Card(Object resolver) {
            this.resolver = resolver;
        }
    }
}
