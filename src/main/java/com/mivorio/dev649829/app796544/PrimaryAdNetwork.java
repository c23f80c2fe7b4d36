package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Primary network of the stand-in ad service, which never fills: never ready, priority 0, and
 * every show attempt reports failure.
 */
public final class PrimaryAdNetwork extends AdNetwork {
    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getPriority() {
        return 0;
    }

    @Override
    protected boolean tryShowIn(Activity activity, View view) {
        // Always false, so AdManager.loadBanner always goes on to the fallback manager.
        return false;
    }

    @Override
    public boolean tryShowInGroup(Activity activity, ViewGroup group, int inAnimationRes) {
        return false;
    }
}
