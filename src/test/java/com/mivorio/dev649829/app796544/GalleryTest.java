/*
 * Drives the photo grid activity under Robolectric, rebuilding it over a media store from
 * TestSupport before each test. The checks cover the cell size, spacing and decoded thumbnails,
 * and the tag guard of ImageLoadTask. They also cover opening the viewer on a tapped photo and the
 * long-press share and wallpaper paths. The wallpaper checks run through the permission request,
 * the rationale dialog, the copy under a free file name, the media scan and the direct or picker
 * fallbacks. OddEntries feeds a malformed photo list to check that such entries start nothing.
 */
package com.mivorio.dev649829.app796544;

import static com.mivorio.dev649829.app796544.TestSupport.PHOTO_DIR;
import static com.mivorio.dev649829.app796544.TestSupport.PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 5: the photo grid, opening a photo, and sharing it or setting it as wallpaper from a long press. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * The permission the wallpaper path asks for; each test either grants it or leaves it denied.
	 */
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private final Application app = RuntimeEnvironment.getApplication();
	private Gallery150953 activity;
	private RecyclerView grid;
	/**
	 * Tests read its paths list to see which files ended up registered and in what order.
	 */
	private TestSupport.MediaStoreWithPaths mediaStore;

	/**
	 * Runs before each test: clears both shared event lists, installs a fresh media store and
	 * builds a new grid, so no test sees another's state.
	 */
	@Before
	public void openGrid() {
		com.flurry.android.a.events.clear();
		com.flurry.android.a.eventParameters.clear();
		mediaStore = TestSupport.MediaStoreWithPaths.install();
		activity = Robolectric.buildActivity(Gallery150953.class).setup().get();
		grid = (RecyclerView) activity.findViewById(R.id.recycler);
	}

	@Test
	public void gridShowsOneDecodedThumbnailPerPhoto() throws Exception {
		assertEquals(activity.getString(R.string.Gallery150953_activity_title), activity.getTitle());
		assertTrue(grid instanceof DetachingRecyclerView);
		Display display = activity.getWindowManager().getDefaultDisplay();
		// The cell edge is a third of the shorter display side; a 1080x1920 display gives 360.
		int cell = Math.min(display.getWidth(), display.getHeight()) / 3;
		GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
		// The span count is the width divided by the cell, rounded up. For example, 1080 / 360
		// gives 3, and a width of 1000 gives (1000 + 359) / 360 = 3.
		assertEquals((display.getWidth() + cell - 1) / cell, layout.getSpanCount());
		// ItemSpacingDecoration puts half its spacing on each side; this expects 2 dp rounded, so
		// a density of 1.5 gives 3 px.
		assertEquals(Math.round(2 * activity.getResources().getDisplayMetrics().density),
				layout.getLeftDecorationWidth(grid.getChildAt(0)));
		String[] files = activity.getResources().getStringArray(R.array.Gallery150953_photo_index_files);
		// Every cell must be laid out at once, so that child i is file i.
		assertEquals(files.length, grid.getChildCount());
		for (int i = 0; i < files.length; i++) {
			final ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			// Thumbnails decode off the main thread, so the test polls until each drawable
			// arrives.
			TestSupport.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
			assertEquals(96, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
			// Each thumbnail is one span wide; 1080 px over 3 spans gives 360.
			assertEquals(display.getWidth() / layout.getSpanCount(), thumbnail.getLayoutParams().width);
		}
		// The two lists are read in parallel: the parameter map of an event sits at that event's
		// index.
		Map<String, String> pageView = com.flurry.android.a.eventParameters.get(com.flurry.android.a.events.indexOf("page_view"));
		assertEquals("Photo Index", pageView.get("activity_type"));
	}

	@Test
	public void imageLoadLandsOnlyWhileTheViewStillWaitsForItsPath() throws Exception {
		String path = PHOTO_DIR + "photo_3.jpg";
		ImageView waiting = new ImageView(activity);
		// The tag names the path this view still waits for.
		waiting.setTag(path);
		ImageView recycled = new ImageView(activity);
		recycled.setTag("another/photo.jpg");
		// get() blocks until doInBackground ends; onPostExecute is posted to the main looper,
		// which idleMainLooper below then runs.
		new ImageLoadTask(waiting, path).execute().get();
		new ImageLoadTask(recycled, path).execute().get();
		ShadowLooper.idleMainLooper();
		// Only the view whose tag still equals the path gets the drawable, and its tag is cleared.
		assertTrue(waiting.getDrawable() instanceof BitmapDrawable);
		assertNull(waiting.getTag());
		assertNull(recycled.getDrawable());
		// The recycled view keeps its own tag and no image, since its tag names another path.
		assertEquals("another/photo.jpg", recycled.getTag());
	}

	@Test
	public void tappingACellOpensTheViewerOnThatPhoto() {
		// Tapping the third cell must pass its position, 2, in index_position.
		grid.getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery150953_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("index_position", -1));
		// Building the viewer from the started intent checks that the pager opens on that
		// position.
		Gallery150953_Content viewer = Robolectric.buildActivity(Gallery150953_Content.class, started).setup().get();
		assertEquals(2, viewer.viewPager.getCurrentItem());
	}

	@Test
	public void longPressShareSendsThePhotoThroughTheProvider() {
		// Cell 1 holds photo_2.jpg; cell n maps to photo_(n+1), as cell 0 and photo_1 show in the
		// copy test.
		TestSupport.longPressAndPick(activity, grid.getChildAt(1), R.string.photo_context_menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The photo is shared as a provider URI over the asset path, not as a file.
		assertEquals(Uri.parse(PROVIDER + PHOTO_DIR + "photo_2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperWithoutPermissionAsksForIt() {
		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
		// Without the permission, a request goes out and nothing is copied yet.
		assertArrayEquals(new String[] { WRITE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Code 2 is the code that onRequestPermissionsResult is called with below.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertFalse(wallpaperDir().exists());
	}

	@Test
	public void rationaleDialogAsksAgainOnlyFromItsPositiveButton() {
		// When a rationale is wanted, a dialog comes before any request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The negative button closes the dialog without requesting.
		assertNull(shadowOf(activity).getLastRequestedPermission());

		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button requests the permission.
		assertArrayEquals(new String[] { WRITE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void grantedWallpaperCopiesThePhotoUnderAFreeNameAndOffersIt() throws Exception {
		File first = new File(wallpaperDir(), "wallpaper.jpg");
		// Registering the target path first means the test expects the store to keep one path, and
		// the ATTACH_DATA URI to end in id 1.
		mediaStore.paths.add(first.getPath());
		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
		shadowOf(app).grantPermissions(WRITE);
		// Delivers the grant with the same request code the request used.
		activity.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		// The copy must match the asset's length.
		assertEquals(activity.getAssets().openFd(PHOTO_DIR + "photo_1.jpg").getLength(), first.length());
		// The copied file is handed to the media scanner by broadcast.
		assertEquals(Uri.parse("file://" + first.getPath()), lastBroadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).getData());
		assertEquals(1, mediaStore.paths.size());
		Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());

		// wallpaper.jpg now exists, so the next free name is wallpaper1.jpg, registered second
		// with id 2.
		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
		assertEquals(new File(wallpaperDir(), "wallpaper1.jpg").getPath(), mediaStore.paths.get(1));
		attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), attach.getData());
	}

	@Test
	public void withoutAnAppForAttachDataTheWallpaperIsSetDirectlyOrByTheFallback() {
		shadowOf(app).grantPermissions(WRITE);
		// With checkActivities on, an intent no activity resolves cannot start, so with no
		// ATTACH_DATA app the wallpaper is set directly.
		shadowOf(app).checkActivities(true);
		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		// The toast follows the WALLPAPER_CHANGED broadcast.
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		// A second broadcast shows no second toast.
		assertEquals(1, ShadowToast.shownToastCount());

		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new android.content.pm.ActivityInfo();
		picker.activityInfo.packageName = "android";
		picker.activityInfo.name = "WallpaperPicker";
		// A SET_WALLPAPER handler makes WallpaperSupport.hasFallback true, so the next pick starts
		// the picker.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_wallpaper);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void anEmptyEntryOrAFileNameWithoutADotOffersNothingAndKeepsTheGridOpen() {
		// Replaces the grid built in openGrid with one over the altered list.
		activity = Robolectric.buildActivity(OddEntries.class).setup().get();
		grid = (RecyclerView) activity.findViewById(R.id.recycler);
		// The empty entry in cell 0 must share nothing.
		TestSupport.longPressAndPick(activity, grid.getChildAt(0), R.string.photo_context_menu_share);
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(app).grantPermissions(WRITE);
		// The entry in cell 1 has no extension, so even with the permission granted, the wallpaper
		// path starts nothing and copies nothing.
		TestSupport.longPressAndPick(activity, grid.getChildAt(1), R.string.photo_context_menu_wallpaper);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(mediaStore.paths.isEmpty());
	}

	/** The grid with a photo list whose first entry is empty and whose second has no extension. */
	public static final class OddEntries extends Gallery150953 {
		/**
		 * Built on the first call and kept, so every lookup goes through the same wrapper.
		 */
		private Resources resources;

		@Override
		public Resources getResources() {
			if (resources == null) {
				final Resources base = super.getResources();
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String[] getStringArray(int id) {
						String[] entries = base.getStringArray(id);
						// Only the photo file list is altered; every other array passes through.
						if (id == R.array.Gallery150953_photo_files) {
							entries[0] = new String();
							entries[1] = "photo_2";
						}
						return entries;
					}
				};
			}
			return resources;
		}
	}

	private static File wallpaperDir() {
		// The public Pictures subfolder that wallpaper copies are written to.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Oggy Wallpaper");
	}

	/**
	 * Returns the last broadcast with the action, or null if none was sent.
	 */
	private Intent lastBroadcast(String action) {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				last = intent;
			}
		}
		return last;
	}
}
