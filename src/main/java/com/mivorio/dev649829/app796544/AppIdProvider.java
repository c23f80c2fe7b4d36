package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/** The app's number, and the menu items that go with it. */
final class AppIdProvider {
	private AppIdProvider() {
	}

	/** The digits that end the package name: com.mivorio.dev649829.app796544 gives 796544. */
	static int getAppId(Context context) {
		String packageName = context.getPackageName();
		// Takes everything after the last ".app". A package without it, or with non-digits after
		// it, makes parseInt throw.
		return Integer.parseInt(packageName.substring(packageName.lastIndexOf(".app") + 4));
	}

	/** The dashboard menu has no items of the app's own, so every item is left to the screen. */
	static boolean handleOptionsItem(Activity activity, MenuItem item) {
		return false;
	}
}
