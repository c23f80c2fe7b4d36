package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** One network of the ad service; the lifecycle methods do nothing unless a network needs them. */
public abstract class AdNetwork {
	AdFallbackListener fallbackListener;
	boolean isFallback;

	protected abstract boolean isReady();

	protected abstract int getPriority();

	/**
	 * Returning false means nothing was shown, and that is what sends a request on to the
	 * fallbacks.
	 */
	protected abstract boolean tryShowIn(Activity activity, View view);

	public abstract boolean tryShowInGroup(Activity activity, ViewGroup group, int inAnimationRes);

	/**
	 * Empty by default, so a network overrides only the lifecycle steps it needs.
	 */
	protected void onCreate(Activity activity) {
	}

	protected void onResume(Activity activity) {
	}

	protected void onPause(Activity activity) {
	}
}
