package com.mivorio.dev649829.app796544;

/** Where a banner goes. */
final class AdConfig {
	enum Placement {
		/**
		 * The only placement. AdManager.loadBanner takes it but never reads it.
		 */
		CONTENT
	}

	private AdConfig() {
	}
}
