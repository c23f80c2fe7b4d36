package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Subclasses give the layout, title, screen name and whether the
 * toolbar and ads are shown; the ad networks follow the lifecycle.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/** Decides whether an ad feature is on for a screen; "none" names no feature. */
	public static final class AdPolicy {
		public boolean isEnabled(Activity activity, String feature) {
			// Every other name, null included, counts as on.
			return !"none".equals(feature);
		}
	}

	protected abstract boolean shouldShowToolbar();

	public abstract String[] getPageClassNames();

	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	protected abstract boolean shouldShowAds();

	protected abstract void setLayout();

	protected int getThemeResource() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is built with it.
		setTheme(getThemeResource());
		super.onCreate(savedInstanceState);
		// The layout comes first, so its views exist when the ad networks are told of the
		// creation.
		setLayout();
		AdFallbackManager.dispatchCreate(this);
	}

	/** Sets the title and the toolbar, logs the page view and readies the ads. */
	protected void setupActivity() {
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		// A missing action bar is left alone. The toolbar is only ever hidden here, never shown.
		if (actionBar != null && !shouldShowToolbar()) {
			actionBar.hide();
		}
		FlurryAnalytics.logPageView(getScreenName());
		// Only screens that show ads ask for the interstitial. InterstitialHelper.loadAd does
		// nothing.
		if (shouldShowAds()) {
			ActivityLauncher.interstitialHelper.loadAd();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdFallbackManager.dispatchStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdFallbackManager.dispatchResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdFallbackManager.dispatchPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdFallbackManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdFallbackManager.dispatchDestroy();
		// The session ends only when the task's last screen finishes, not on a rotation or with
		// another screen still below.
		if (isFinishing() && isTaskRoot()) {
			FlurryAnalytics.endSession();
		}
	}
}
