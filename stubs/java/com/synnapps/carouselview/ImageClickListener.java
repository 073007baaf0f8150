// Replacement for CarouselView (not served by the registry): told which carousel page was tapped.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
