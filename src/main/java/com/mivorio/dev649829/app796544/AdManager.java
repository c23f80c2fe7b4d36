package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in of the ad service's banners, which never fill: a request goes to the primary network,
 * then on to the fallback networks.
 */
final class AdManager {
	private static final PrimaryAdNetwork primaryNetwork = new PrimaryAdNetwork();
	private static final AdFallbackManager fallbackManager = new AdFallbackManager();

	private AdManager() {
	}

	/**
	 * The primary network tries first, in its wrapper. Only when it reports failure do the
	 * fallbacks get the layout.
	 */
	static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
		// Logged on every request, before any network is tried, whether or not a banner fills.
		FlurryAnalytics.logBannerAd();
		if (!primaryNetwork.tryShowIn(activity, AdViews.findAdWrapper(adLayout, primaryNetwork.getPriority()))) {
			fallbackManager.loadNextFallbackNetwork(activity, adLayout);
		}
	}

	/** The stand-in service has no next interstitial to prepare. */
	static void onInterstitialFinished() {
	}
}
