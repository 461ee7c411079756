// Stand-in for CarouselView's ImageListener (com.synnapps.carouselview), written for this project
// from its callers; the library is not served by Maven Central. The app passes it as a Kotlin
// lambda { position, imageView -> ... }, so it is a single-method interface.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {

    /** Fills the page at {@code position} (0-based) by setting up {@code imageView}. */
    void setImageForPosition(int position, ImageView imageView);
}
