package com.mivorio.dev649829.app796544;

import android.app.Activity;

/**
 * Stand-in interstitial of the ad service, which never fills: no ad is loaded or shown, so the
 * pending action runs at once.
 */
final class InterstitialHelper extends InterstitialHelperBase {
	@Override
	protected boolean canShowFrom(Activity activity) {
		return false;
	}

	@Override
	protected int getState() {
		return AdState.WHEN_SHOWN;
	}

	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected boolean canDisplay() {
		// isLoaded is always false, so this is false whatever enabled holds.
		return enabled && isLoaded();
	}

	@Override
	protected void loadAd() {
	}
}
