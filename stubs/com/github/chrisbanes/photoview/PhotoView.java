// Stand-in for PhotoView (com.github.chrisbanes.photoview), written for this project from its
// callers; the library is not served by Maven Central. The app only creates it through Anvil's
// v(PhotoView.class) and loads a picture into it with Glide, so it is a plain ImageView: the
// library's pinch-zoom is not reproduced.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
