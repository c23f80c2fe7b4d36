package com.mivorio.dev649829.app796544;

/** When the action waiting behind an interstitial runs. */
final class AdState {
	/** As soon as it is handed over. */
	static final int IMMEDIATE = 0;
	/** When the ad is asked for, whether or not it shows. */
	static final int WHEN_REQUESTED = 1;
	/** When the ad has been shown. */
	static final int WHEN_SHOWN = 2;
	/** When the ad has been shown or dismissed. */
	static final int WHEN_SHOWN_OR_DISMISSED = 3;

	/**
	 * Holds constants only. InterstitialHelper reports WHEN_SHOWN.
	 */
	private AdState() {
	}
}
