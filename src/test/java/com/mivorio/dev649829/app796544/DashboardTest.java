/*
 * Builds a screen on DashboardActivity twice under Robolectric, with the hidden action bar and
 * content ad flags turned on or off. The first run checks the active index, the visible action
 * bar, one logged banner event and the share item. The second run checks that hiding the bar
 * leaves no active page and logs nothing.
 */
package com.mivorio.dev649829.app796544;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a screen of the app built on DashboardActivity. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	public static class Screen extends DashboardActivity {
		/**
		 * These flags are static because Robolectric creates the activity itself, so each test
		 * sets them before it builds the screen.
		 */
		static boolean hides;
		static boolean ads;

		@Override
		protected boolean hidesActionBar() {
			return hides;
		}

		@Override
		protected boolean showsContentAd() {
			return ads;
		}

		@Override
		protected boolean shouldShowToolbar() {
			return true;
		}

		@Override
		public String[] getPageClassNames() {
			// "DashboardTest$Screen" sits at index 1 of this list, the index the first test
			// expects as active.
			return new String[] { "Gallery150953", "DashboardTest$Screen" };
		}

		@Override
		protected String getScreenName() {
			return "Dashboard";
		}

		@Override
		protected String getActivityTitle() {
			return "Dashboard";
		}

		@Override
		protected boolean shouldShowAds() {
			// False makes setupActivity skip the interstitial load, so only showsContentAd decides
			// whether a banner is asked for.
			return false;
		}

		@Override
		protected void setLayout() {
			setContentView(R.layout.photo_index_main);
		}
	}

	@Test
	public void dashboardFindsItsPlaceSharesTheAppAndShowsItsAd() {
		Screen.hides = false;
		Screen.ads = true;
		// Clearing the shared static list lets the assertion below see only the events from this
		// setup.
		com.flurry.android.a.events.clear();
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertEquals(1, screen.activeIndex);
		assertTrue(screen.getSupportActionBar().isShowing());
		// With ads on, setup must log exactly one event, banner_ad.
		assertEquals(Collections.singletonList("banner_ad"), com.flurry.android.a.events);

		MenuBuilder menu = new MenuBuilder(screen);
		screen.onCreateOptionsMenu(menu);
		MenuItem share = menu.findItem(R.id.share);
		assertNotNull(share.getIcon());
		assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
		// The started intent carries the real ACTION_SEND in EXTRA_INTENT, the way a chooser does.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + screen.getPackageName()));
		// android.R.id.edit is no dashboard item, so the click must report unhandled.
		assertFalse(shadowOf(screen).clickMenuItem(android.R.id.edit));
	}

	@Test
	public void hiddenActionBarSkipsThePlaceAndNoAdIsAskedFor() {
		Screen.hides = true;
		Screen.ads = false;
		com.flurry.android.a.events.clear();
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertFalse(screen.getSupportActionBar().isShowing());
		// With the bar hidden, activeIndex stays at -1.
		assertEquals(-1, screen.activeIndex);
		// With ads off, no banner event is logged.
		assertTrue(com.flurry.android.a.events.isEmpty());
	}
}
