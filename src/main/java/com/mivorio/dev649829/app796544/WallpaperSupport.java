package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.content.Intent;

/**
 * Which way a photo becomes the wallpaper: through an app that takes ATTACH_DATA, or else through
 * the system's wallpaper picker as the fallback.
 */
final class WallpaperSupport {
	private WallpaperSupport() {
	}

	static boolean isChooserAvailable() {
		// Asks whether any activity takes ATTACH_DATA for images, without starting one.
		return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	static boolean hasFallback() {
		return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	static void showFallback(Activity activity) {
		// With no handler, startActivity throws, so hasFallback should be true before this is
		// called.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean resolves(Intent intent) {
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
