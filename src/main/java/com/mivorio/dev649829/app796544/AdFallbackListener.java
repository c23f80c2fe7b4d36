package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.view.View;

/** Told when an ad network could not fill, so the next fallback network can be tried. */
public interface AdFallbackListener {
	void resetFallbackIndex();

	/**
	 * adContainer is the layout that the next network should fill. AdManager passes its banner
	 * layout.
	 */
	void loadNextFallbackNetwork(Activity activity, View adContainer);
}
