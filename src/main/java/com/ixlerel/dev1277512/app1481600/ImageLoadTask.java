/*
 * Connects a finished image load back to the view that asked for it, checking the view's tag at
 * delivery time.
 */
package com.ixlerel.dev1277512.app1481600;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view while the view's tag still names that image's path, so a view
 * rebound to another photo meanwhile keeps its own.
 */
final class ImageLoadTask implements ThumbnailCache.LoadCallback {
    private final ImageView view;
    private final String path;

    ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        // The path must not be null. A view whose tag is null or another path is left as it is.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
