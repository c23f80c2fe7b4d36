/*
 * Hands each screen start to the one shared interstitial helper as a Runnable, so the activity
 * starts only when the helper runs it.
 */
package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.content.Intent;

/** Starts a screen once the interstitial ad allows it. */
final class ActivityLauncher {
	/**
	 * The screens' base class also reads this field to load the ad.
	 */
	static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

	private ActivityLauncher() {
	}

	static void start(final Activity activity, final Intent intent) {
		interstitialHelper.showAd(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
