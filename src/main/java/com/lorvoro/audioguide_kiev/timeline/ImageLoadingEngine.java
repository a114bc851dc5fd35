/*
 * Callback contract for loading an image from a URL into an ImageView.
 */
package com.lorvoro.audioguide_kiev.timeline;

import android.widget.ImageView;

public interface ImageLoadingEngine {
    void onLoadImage(ImageView view, String imageUrl);
}
