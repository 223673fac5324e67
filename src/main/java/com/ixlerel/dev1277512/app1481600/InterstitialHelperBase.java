/*
 * Lets each ad network supply its own load, show and state checks, while show and showFirst fix
 * the order in which they are asked.
 */
package com.ixlerel.dev1277512.app1481600;

import android.app.Activity;

/**
 * Base of the interstitial helpers, one for each ad network. A helper shows its ad only when the
 * ad is ready and the screen is not stopped; otherwise it loads one for the next time.
 */
public abstract class InterstitialHelperBase {
    public String getNetworkName() {
        return "none";
    }

    protected abstract void loadAd();

    protected abstract boolean showInterstitial(Activity activity);

    protected abstract boolean isAdReady();

    protected abstract int getPriority();

    protected abstract boolean isAdCached();

    protected abstract boolean isActivityStopped();

    final boolean show(Activity activity) {
        // The checks short-circuit: showInterstitial runs only on a live screen with an ad ready.
        // A false from it falls through to loading a new ad, unless one is already cached.
        if (!isActivityStopped() && isAdReady() && showInterstitial(activity)) {
            return true;
        }
        if (!isAdCached()) {
            loadAd();
        }
        return false;
    }

    /**
     * Asks the helpers in order of priority, highest first, until one shows its interstitial.
     * Returns whether one was shown.
     */
    static boolean showFirst(Activity activity, InterstitialHelperBase... helpers) {
        // This sorts the passed array itself. The sort is stable, so equal priorities keep
        // argument order; with priorities 0 and 5, the helper with 5 is tried first.
        java.util.Arrays.sort(helpers, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (InterstitialHelperBase helper : helpers) {
            if (helper.show(activity)) {
                return true;
            }
        }
        return false;
    }
}
