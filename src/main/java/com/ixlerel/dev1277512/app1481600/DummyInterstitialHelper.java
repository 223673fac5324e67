/*
 * Inert interstitial helper: loading does nothing, showing returns false, and every readiness,
 * cache and stopped check reports false, with the default priority.
 */
package com.ixlerel.dev1277512.app1481600;

import android.app.Activity;

public final class DummyInterstitialHelper extends InterstitialHelperBase {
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
