/*
 * Interstitial helper under the network name "appbrain" that does nothing: loading is empty,
 * showing returns false, and every readiness, cache and stopped check returns false, at the
 * default priority.
 */
package com.ixlerel.dev1277512.app1481600;

import android.app.Activity;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase {
    @Override
    public final String getNetworkName() {
        return "appbrain";
    }

    @Override
    protected final void loadAd() {

    }

    @Override
    protected final boolean showInterstitial(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isAdReady() {
        return false;
    }

    @Override
    protected final int getPriority() {
        return AdConstants.DEFAULT_PRIORITY;
    }

    @Override
    protected final boolean isAdCached() {
        return false;
    }

    @Override
    protected final boolean isActivityStopped() {
        return false;
    }
}
