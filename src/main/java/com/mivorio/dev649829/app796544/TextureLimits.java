package com.mivorio.dev649829.app796544;

/** The largest bitmap the device's GPU can draw, once a hardware canvas has told it; 0 until then. */
final class TextureLimits {
	/**
	 * Static and written elsewhere. ImageLoadTask treats 0 as no limit.
	 */
	static int maxBitmapWidth;
	static int maxBitmapHeight;

	private TextureLimits() {
	}
}
