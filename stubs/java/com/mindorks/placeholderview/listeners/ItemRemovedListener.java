// Replacement for PlaceHolderView (not served by the registry): told the number of cards left
// each time a card leaves a SwipePlaceHolderView.
package com.mindorks.placeholderview.listeners;

public interface ItemRemovedListener {
    void onItemRemoved(int count);
}
