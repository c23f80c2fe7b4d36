/*
 * Base activity for dashboard-style screens, where each subclass decides whether the action bar is
 * hidden and whether a content ad is shown. On creation it either hides the action bar or finds
 * this activity's position in the page class name list, then loads the content banner if asked and
 * notifies AdBanner. The options menu inflates a menu resource and adds a share item that is
 * always shown. Choosing share starts the app's share intent, and any other item goes to
 * AppIdProvider first, then to the superclass.
 */
package com.mivorio.dev649829.app796544;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {
	protected abstract boolean hidesActionBar();

	protected abstract boolean showsContentAd();

	/**
	 * Holds -1 until resolved, and stays -1 if no entry in the page list matches this class or the
	 * action bar is hidden.
	 */
	int activeIndex = -1;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (hidesActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else {
			if (activeIndex == -1) {
				// Find this activity's position in the app's activity list
				String[] activityList = getPageClassNames();
				String currentActivity = getClass().getName();
				String packagePrefix = getPackageName() + ".";
				int index = -1;
				for (int i = 0; i < activityList.length; i++) {
					// Entries are short class names, so with package
					// com.mivorio.dev649829.app796544 an entry HomeActivity is compared against
					// com.mivorio.dev649829.app796544.HomeActivity.
					if (currentActivity.equals(packagePrefix + activityList[i])) {
						index = i;
						break;
					}
				}
				activeIndex = index;
			}
		}

		// The cast requires the view with id contentAdLayout to be a LinearLayout, or a
		// ClassCastException is thrown.
		if (showsContentAd()) {
			// Show the content ad when enabled
			AdManager.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
		}

		AdBanner.onDashboardCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// Added in code after inflation, so the share item appears alongside whatever the inflated
		// menu defines.
		MenuItem share = menu.add(0, R.id.share, 0,
				R.string.options_menu_share);
		if (share != null) {
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing both drawables drops the bitmaps this view references so they can be freed with
		// the activity.
		if (imageView != null) {
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean executed;
		switch (item.getItemId()) {
		case R.id.share:
			// Get the app's share Intent
			Intent shareIntent = FeatureFlags.createShareIntent(this);
			startActivity(shareIntent);
			executed = true;
			break;
		default:
			// Items other than share reach the superclass only when AppIdProvider reports it did
			// not handle them.
			executed = AppIdProvider.handleOptionsItem(this, item);
			if (!executed) {
				executed = super.onOptionsItemSelected(item);
			}
		}
		return executed;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private ImageView imageView;
}
