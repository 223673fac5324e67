/*
 * Gates the two wallpaper routes on the running API level and starts the picker route as a titled
 * chooser.
 */
package com.ixlerel.dev1277512.app1481600;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The screens' ways to a wallpaper besides the direct WallpaperManager set.
 */
final class WallpaperCompat {
    /**
     * From API 9 another app takes the photo through the ACTION_ATTACH_DATA chooser.
     */
    static boolean canUseChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * The fallback when no app takes the chooser: the wallpaper pickers that take
     * ACTION_SET_WALLPAPER, looked for from API 7, where live wallpapers came in.
     */
    static boolean hasFallbackPicker() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    static void openFallbackPicker(Activity activity) {
        // Wrapping the intent in a chooser lets the user pick among every app that handles
        // ACTION_SET_WALLPAPER, under the set_as_chooser_title string.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
