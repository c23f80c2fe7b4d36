package com.mivorio.dev649829.app796544;

import android.view.View;

/** Finds where an ad network shows its ad. */
final class AdViews {
	private AdViews() {
	}

	/** The app's ad layouts hold no wrapper per network: every network shows in the container itself. */
	static View findAdWrapper(View adContainer, int priority) {
		// priority is ignored, so every network gets the same view.
		return adContainer;
	}
}
