/*
 * Gives the screens one static entry for filling an ad slot, by activity, container layout and
 * placement; its body is empty, so the slot keeps no children.
 */
package com.ixlerel.dev1277512.app1481600;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: no ad network is linked into this build, so it shows nothing and
 * every ad slot stays empty.
 */
final class AdManager {
    static void loadAd(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }
}
