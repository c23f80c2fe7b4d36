/*
 * Task that starts an animation on a view when run. It holds the view only weakly, so a queued
 * task doesn't keep it alive. It does nothing if the view is gone, the animation is null or the
 * view is GONE.
 */
package com.mivorio.dev649829.app796544;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        View v = viewRef.get();
        Animation a = animation;
        if (v != null && a != null) {
            if (v.getVisibility() != View.GONE) {
                v.startAnimation(a);
            }
        }
    }
}
