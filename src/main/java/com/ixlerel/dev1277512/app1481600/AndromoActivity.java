/*
 * Supplies the shared lifecycle of the photo screens. onCreate applies the subclass theme, and
 * setupActivity lays out the content, sets the title and runs the ad step, in that order.
 * Subclasses supply the title and override the boolean and layout hooks. The defaults turn off the
 * drawer, captions and interstitials.
 */
package com.ixlerel.dev1277512.app1481600;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the photo screens: the hooks that the grid and the viewer override.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Whether ads of the named network are on; "none" names no network.
     */
    public static class PreferenceHelper {
        /**
         * Only the exact string "none" disables; null or any other name counts as enabled, and the
         * context is never consulted.
         */
        public boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the views inflated afterwards take its
        // attributes.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    protected boolean isDrawerEnabled() {
        return false;
    }

    protected boolean isCaptionSupported() {
        return false;
    }

    protected String getContentType() {
        return "";
    }

    protected String getIndexTitle() {
        return getActivityTitle();
    }

    protected abstract String getActivityTitle();

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected void setContentLayout() {
    }

    /**
     * Sets the content view, the title and the ads; the screen looks its views up after this.
     */
    protected void setupActivity() {
        // The layout goes first so that the ad step finds the ad slot already in the view tree.
        setContentLayout();
        setTitle(getActivityTitle());
        setupAds();
    }

    public void loadContentAds() {
    }

    /**
     * Fills the content ad slot, then shows an interstitial when one is due; the screen goes on
     * whether or not one was shown.
     */
    public void setupAds() {
        loadContentAds();
        // shouldShowInterstitial defaults to false, so a screen gets interstitials only by
        // overriding it. The helpers are then tried by their own priority, not by the order listed
        // here.
        if (shouldShowInterstitial()) {
            InterstitialHelperBase.showFirst(this, new AppBrainInterstitialHelper(), new DummyInterstitialHelper());
        }
    }

    protected boolean shouldShowInterstitial() {
        return false;
    }
}
