package com.mivorio.dev649829.app796544;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: waiting for background loads, and the long-press menu as the window runs it. */
final class TestSupport {
	static final String PHOTO_DIR = "Gallery150953/gallery_796544_649829_150953/";
	static final String PROVIDER = "content://com.mivorio.dev649829.app796544.provider.FileAssetProvider/";

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Waits up to 500 × 10 ms, about 5 s, running main-looper tasks so that posted results
		// land. It fails if the condition is still false.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.call());
	}

	/** Builds the context menu of a long-pressed view, then picks the item with this title. */
	static void longPressAndPick(Activity activity, View view, int titleId) {
		// Builds the menu as the window would. Selecting with FEATURE_CONTEXT_MENU routes the item
		// to the activity's onContextItemSelected.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Compares text content, because a title may be a CharSequence other than String.
			if (activity.getString(titleId).contentEquals(item.getTitle())) {
				activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no menu item " + activity.getString(titleId));
	}

	/**
	 * The device's media store as Android keeps it for an app that names the path of its own file
	 * (Robolectric's fake refuses a given path): rows are found by that path.
	 */
	static final class MediaStoreWithPaths extends ContentProvider {
		final List<String> paths = new ArrayList<String>();

		static MediaStoreWithPaths install() {
			MediaStoreWithPaths store = new MediaStoreWithPaths();
			// Takes the "media" authority in place of Robolectric's own fake store.
			ShadowContentResolver.registerProviderInternal("media", store);
			return store;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
			// Only the first selection argument is read, as the path. The row id is the path's
			// 1-based position, the same id insert returned.
			if (paths.contains(args[0])) {
				cursor.addRow(new Object[] { paths.indexOf(args[0]) + 1 });
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A path inserted twice is kept twice, and a query then finds the first id.
			paths.add(values.getAsString("_data"));
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
