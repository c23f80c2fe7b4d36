/*
 * Covers the ad fallback chain, when an interstitial runs its pending action, the analytics
 * session, the paused-audio receiver, the hardware texture limit and Glide's decode format.
 * Several tests read or reset private static state through reflection. The texture test restores
 * TextureLimits and clears AdHelper's cached instance in a finally block, so later tests start
 * from zero values.
 */
package com.mivorio.dev649829.app796544;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 12 to 16: ads, analytics, the paused-audio receiver, texture limits and the Glide setup. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * fallbackIndex is a private static int, so it is read through reflection with a null target.
	 */
	private static int fallbackIndex() throws Exception {
		Field field = AdFallbackManager.class.getDeclaredField("fallbackIndex");
		field.setAccessible(true);
		return field.getInt(null);
	}

	@Test
	public void bannerFallsBackToTheNextSlotUntilReset() throws Exception {
		AdFallbackManager manager = new AdFallbackManager();
		// The index is static, so it is reset before the activity starts loading ads.
		manager.resetFallbackIndex();
		Activity grid = Robolectric.buildActivity(Gallery150953.class).setup().get();
		LinearLayout adLayout = (LinearLayout) grid.findViewById(R.id.contentAdLayout);
		// Building the grid activity has already moved the index from 0 to 1 without adding any
		// view to the ad layout.
		assertEquals(1, fallbackIndex());
		assertEquals(0, adLayout.getChildCount());
		manager.loadNextFallbackNetwork(grid, adLayout);
		// Each fallback load moves the index on by one, here from 1 to 2.
		assertEquals(2, fallbackIndex());
		// With a null layout the index stays at 2.
		manager.loadNextFallbackNetwork(grid, null);
		assertEquals(2, fallbackIndex());
		manager.resetFallbackIndex();
		assertEquals(0, fallbackIndex());
	}

	/**
	 * Test interstitial whose readiness checks all return the single ready flag and whose state is
	 * set directly. loadAd does nothing, and action counts how many times it runs.
	 */
	static final class Interstitial extends InterstitialHelperBase {
		int state;
		boolean ready;
		int runs;

		final Runnable action = () -> runs++;

		@Override
		protected boolean canShowFrom(Activity activity) {
			return ready;
		}

		@Override
		protected int getState() {
			return state;
		}

		@Override
		protected boolean isLoaded() {
			return ready;
		}

		@Override
		protected boolean canDisplay() {
			return ready;
		}

		@Override
		protected void loadAd() {
		}
	}

	private static Interstitial interstitial(int state, boolean ready) {
		Interstitial ad = new Interstitial();
		ad.state = state;
		ad.ready = ready;
		return ad;
	}

	@Test
	public void pendingActionRunsOnceByTheAdStateRules() {
		// IMMEDIATE with no ad ready: showAd returns false and the action runs at once, so runs
		// becomes 1.
		Interstitial ad = interstitial(AdState.IMMEDIATE, false);
		assertFalse(ad.showAd(ad.action));
		assertEquals(1, ad.runs);
		// WHEN_REQUESTED with an ad ready: showAd returns true and the action runs once.
		ad = interstitial(AdState.WHEN_REQUESTED, true);
		assertTrue(ad.showAd(ad.action));
		assertEquals(1, ad.runs);
		// WHEN_SHOWN with no ad to show still runs the action once.
		ad = interstitial(AdState.WHEN_SHOWN, false);
		ad.showAd(ad.action);
		assertEquals(1, ad.runs);

		// WHEN_SHOWN with an ad ready: dismissal alone does not run the action. The first
		// onAdShown runs it, and a second onAdShown does not run it again.
		ad = interstitial(AdState.WHEN_SHOWN, true);
		ad.showAd(ad.action);
		ad.onDismissed();
		assertEquals(0, ad.runs);
		ad.onAdShown();
		ad.onAdShown();
		assertEquals(1, ad.runs);
		// WHEN_SHOWN_OR_DISMISSED waits through showAd, and dismissal then runs the action.
		ad = interstitial(AdState.WHEN_SHOWN_OR_DISMISSED, true);
		ad.showAd(ad.action);
		assertEquals(0, ad.runs);
		ad.onDismissed();
		assertEquals(1, ad.runs);
	}

	@Test
	public void analyticsLogsOnlyWhileTheSessionIsActive() {
		// Application start has set package_name as a session parameter in com.flurry.android.a.
		assertEquals("com.mivorio.dev649829.app796544", com.flurry.android.a.sessionParameters.get("package_name"));
		com.flurry.android.a.events.clear();
		com.flurry.android.a.eventParameters.clear();
		// An empty page name logs an event whose parameters are only the package name.
		FlurryAnalytics.logPageView("");
		assertEquals(Collections.singletonMap("package_name", "com.mivorio.dev649829.app796544"),
				com.flurry.android.a.eventParameters.get(0));

		ActivityController<Gallery150953> grid = Robolectric.buildActivity(Gallery150953.class).setup();
		grid.get().finish();
		// Finishing and destroying the grid activity ends the session, as the next assertion
		// shows.
		grid.pause().stop().destroy();
		assertFalse(FlurryAnalytics.isFlurryEnabled());
		FlurryAnalytics.logBannerAd();
		FlurryAnalytics.logPageView("Photo");
		// The count covers everything since the clear above, including what the grid activity
		// logged while it ran, not just the two calls made after the session ended.
		assertEquals(3, com.flurry.android.a.events.size());
	}

	@Test
	public void pausedEventClearsTheFlagOnlyWhileSet() {
		AudioItem playing = new AudioItem();
		InterstitialHelperBase.currentAudio = playing;
		InterstitialHelperBase.audioPaused = false;
		// The receiver is given an intent whose "" extra is "Paused".
		Intent paused = new Intent("").putExtra("", "Paused");
		// While audioPaused is false, a paused event leaves the current audio item in place.
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertSame(playing, InterstitialHelperBase.currentAudio);
		InterstitialHelperBase.audioPaused = true;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		// While audioPaused is true, the same event clears the flag.
		assertFalse(InterstitialHelperBase.audioPaused);
	}

	@Test
	public void hardwareCanvasLimitsTheDecodedPhotos() throws Exception {
		// The texture-limit layout is the parent of the viewer's pager.
		MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) Robolectric.buildActivity(Gallery150953_Content.class)
				.setup().get().findViewById(R.id.pager).getParent();
		// The canvas claims hardware acceleration with a 40 by 30 bitmap limit, so onDraw has
		// limits to record.
		Canvas gpu = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 40;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 30;
			}
		};
		try {
			layout.onDraw(gpu);
			assertEquals(40, TextureLimits.maxBitmapWidth);
			assertEquals(30, TextureLimits.maxBitmapHeight);
			// After the first draw the layout has stopped drawing, so the limits are measured only
			// once.
			assertTrue(layout.willNotDraw());
			final ImageView view = new ImageView(layout.getContext());
			view.setTag(TestSupport.PHOTO_DIR + "photo_4.jpg");
			new ImageLoadTask(view, TestSupport.PHOTO_DIR + "photo_4.jpg").execute();
			TestSupport.waitFor(() -> view.getDrawable() != null);
			// With the limits set, photo_4.jpg decodes to a bitmap 24 pixels wide.
			assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		} finally {
			// Static limits and the cached AdHelper instance are cleared whatever the outcome, so
			// other tests see the starting state.
			TextureLimits.maxBitmapWidth = 0;
			TextureLimits.maxBitmapHeight = 0;
			Field cache = AdHelper.class.getDeclaredField("instance");
			cache.setAccessible(true);
			cache.set(null, null);
		}
	}

	@Test
	public void glideStartsWithTheAppModuleDecodingArgb8888() throws Exception {
		// getDecodeFormat is private, so it is called through reflection on the instance Glide.get
		// builds from the app's setup.
		Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
		decodeFormat.setAccessible(true);
		assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
	}
}
