package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/** What this device lets the app do, and the app's own share. */
final class FeatureFlags {
	private FeatureFlags() {
	}

	/** True when this device has no wallpaper, or does not let apps set it. */
	static boolean isWallpaperDisabled() {
		// isSetWallpaperAllowed arrives in API 24, so older devices are taken as allowing
		// wallpaper.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return false;
		}
		// Uses the application, so it needs MivorioApplication.onCreate to have run.
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
	}

	/** A chooser that shares a link to this app. */
	static Intent createShareIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.Gallery150953_activity_title));
		// Built from this build's own package, so each app id gets its own store link.
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
