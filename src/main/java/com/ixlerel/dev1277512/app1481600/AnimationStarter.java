/*
 * Starts an animation on a view only while the view is still reachable and not GONE; the view is
 * held weakly so this runnable does not keep it from being collected.
 */
package com.ixlerel.dev1277512.app1481600;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewRef.get();

        if (view != null && animation != null) {
            // A GONE view is skipped so no animation starts on it.
            if (view.getVisibility() == View.GONE) {
                return;
            }
            view.startAnimation(animation);
        }
    }
}
