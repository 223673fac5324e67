/*
 * Reads the system display metrics to give one screen dimension that callers can use as an image
 * size limit.
 */
package com.ixlerel.dev1277512.app1481600;

import android.content.res.Resources;
import android.util.DisplayMetrics;

final class DisplaySizeHelper {
    /**
     * The longer side of the screen in pixels, so a limit set from it holds in either orientation.
     */
    static int getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
