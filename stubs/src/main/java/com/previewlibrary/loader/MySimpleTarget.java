// Stand-in for previewlibrary 2.x (not served): told by the app's loader how a preview image's load ended.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    /** @param errorDrawable shown in place of the image, if not null */
    void onLoadFailed(Drawable errorDrawable);
}
