package com.mivorio.dev649829.app796544;

/** Stand-in of the ad service's dashboard banner hook: the service never fills, so nothing is prepared. */
final class AdBanner {
	private AdBanner() {
	}

	/**
	 * Does nothing, so it can be called at any point of the dashboard's creation.
	 */
	static void onDashboardCreated() {
	}
}
