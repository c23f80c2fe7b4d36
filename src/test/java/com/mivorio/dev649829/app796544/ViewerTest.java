/*
 * Opens the photo viewer on position 1 before each test, with a media-store provider that records
 * the file paths inserted into it. The tests then check the pages, titles and captions, and how
 * the captions toggle fades the current page and switches the others. They also check that caption
 * state survives recreation, that sharing sends the current photo through a chooser, and that the
 * wallpaper action asks for write permission and exports the photo.
 */
package com.mivorio.dev649829.app796544;

import static com.mivorio.dev649829.app796544.TestSupport.PHOTO_DIR;
import static com.mivorio.dev649829.app796544.TestSupport.PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 6 to 9: the photo viewer, its captions, and sharing or setting the current photo as wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<Gallery150953_Content> controller;
	private Gallery150953_Content viewer;
	private TestSupport.MediaStoreWithPaths mediaStore;

	/**
	 * Clears the analytics lists so that indexOf finds only the events this viewer logs.
	 */
	@Before
	public void openViewerOnSecondPhoto() {
		com.flurry.android.a.events.clear();
		com.flurry.android.a.eventParameters.clear();
		// Registers under the "media" authority, so exported wallpaper paths land in
		// mediaStore.paths.
		mediaStore = TestSupport.MediaStoreWithPaths.install();
		controller = Robolectric.buildActivity(Gallery150953_Content.class,
				new Intent(app, Gallery150953_Content.class).putExtra("index_position", 1)).setup();
		viewer = controller.get();
	}

	/**
	 * Reads the fragment through the adapter's reference list, so this works only for pages the
	 * adapter has created and still holds.
	 */
	private View page(int position) {
		return ((PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(position).get()).getView();
	}

	private View captions(int position) {
		return page(position).findViewById(R.id.captionLayout);
	}

	@Test
	public void viewerShowsEachPhotoWithItsTitleAndCaption() throws Exception {
		String[] files = app.getResources().getStringArray(R.array.Gallery150953_photo_files);
		assertEquals(files.length, viewer.viewPager.getAdapter().getCount());
		assertEquals(1, viewer.viewPager.getCurrentItem());
		// The page margin is 16 dp rounded to pixels, for example 24 at density 1.5.
		assertEquals(Math.round(16 * app.getResources().getDisplayMetrics().density), viewer.viewPager.getPageMargin());
		assertEquals(app.getResources().getStringArray(R.array.Gallery150953_photo_titles)[1],
				((TextView) page(1).findViewById(R.id.title)).getText().toString());
		assertEquals(app.getResources().getStringArray(R.array.Gallery150953_photo_captions)[1],
				((TextView) page(1).findViewById(R.id.caption)).getText().toString());
		final ImageView photo = (ImageView) page(1).findViewById(R.id.photo);
		// The photo decodes in the background, so the test waits for a bitmap before checking its
		// height of 64.
		TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
		assertEquals("Photo", com.flurry.android.a.eventParameters.get(com.flurry.android.a.events.indexOf("page_view")).get("activity_type"));

		// Without the extra the viewer opens on position 0.
		Gallery150953_Content plain = Robolectric.buildActivity(Gallery150953_Content.class).setup().get();
		assertEquals(0, plain.viewPager.getCurrentItem());
	}

	@Test
	public void captionsToggleFadesTheCurrentPageAndSwitchesTheOthers() {
		// Toggling hides the caption on the current page and on the page beside it.
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.INVISIBLE, captions(1).getVisibility());
		assertEquals(View.INVISIBLE, captions(0).getVisibility());
		ShadowLooper.idleMainLooper();
		// Only the current page gets an animation, once the looper runs. Page 0 is switched
		// without one.
		assertEquals(1, shadowOf(captions(1)).getAnimations().size());
		assertEquals(0, shadowOf(captions(0)).getAnimations().size());

		viewer.viewPager.setCurrentItem(3, false);
		ShadowLooper.idleMainLooper();
		// A page reached after toggling already shows its caption hidden.
		assertEquals(View.INVISIBLE, captions(3).getVisibility());
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, captions(3).getVisibility());
		// Toggling back shows captions on the current page and on the page beside it.
		assertEquals(View.VISIBLE, captions(2).getVisibility());
	}

	@Test
	public void captionStateSurvivesRecreation() {
		shadowOf(viewer).clickMenuItem(R.id.captions);
		// Recreating the activity keeps the hidden-captions state, both on the restored page and
		// on pages reached later.
		viewer = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, captions(1).getVisibility());
		viewer.viewPager.setCurrentItem(3, false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, captions(3).getVisibility());
	}

	@Test
	public void shareFromMenuAndFromLongPressSendsTheCurrentPhoto() {
		// Pager position 1 holds photo_2.jpg, served through the provider URI.
		Uri expected = Uri.parse(PROVIDER + PHOTO_DIR + "photo_2.jpg");
		shadowOf(viewer).clickMenuItem(R.id.share);
		// The started activity is a chooser, so the send intent is read from its EXTRA_INTENT.
		Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

		// A long-press menu choice shares the same current photo.
		TestSupport.longPressAndPick(viewer, page(1).findViewById(R.id.photo), R.string.photo_context_menu_share);
		send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperFromMenuAsksForPermissionThenExportsTheCurrentPhoto() throws Exception {
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// Without WRITE_EXTERNAL_STORAGE the first click only asks for the permission.
		assertArrayEquals(new String[] { WRITE }, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);
		shadowOf(app).grantPermissions(WRITE);
		// Request code 2 is passed back by hand with the grant, which carries out the export.
		viewer.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Oggy Wallpaper");
		File exported = new File(dir, "wallpaper.jpg");
		// The exported file in the public Pictures folder has the same length as the asset.
		assertEquals(app.getAssets().openFd(PHOTO_DIR + "photo_2.jpg").getLength(), exported.length());
		assertEquals(exported.getPath(), mediaStore.paths.get(0));
		Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

		TestSupport.longPressAndPick(viewer, page(1).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
		// A second export is saved as wallpaper1.jpg rather than replacing wallpaper.jpg, and its
		// path is the second one inserted.
		assertEquals(new File(dir, "wallpaper1.jpg").getPath(), mediaStore.paths.get(1));
	}
}
