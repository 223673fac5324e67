/*
 * Keeps the wallpaper switch as a constant; with false the wallpaper actions stay on.
 */
package com.ixlerel.dev1277512.app1481600;

/**
 * Build switches of the photo screens.
 */
final class FeatureFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
