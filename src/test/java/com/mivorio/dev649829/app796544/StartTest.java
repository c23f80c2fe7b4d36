/*
 * Starts the app the way the launcher does. It checks the Application singleton and the app_launch
 * analytics event, then finds the single MAIN/LAUNCHER activity in the manifest and builds it with
 * that intent. Finally it checks that the photo grid has one adapter item and one child view for
 * each entry of the photo index array.
 */
package com.mivorio.dev649829.app796544;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the app starts as Android starts it, from its manifest. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsTheLauncherActivityOnThePhotoGrid() throws Exception {
		// Robolectric created the application from the manifest, and getInstance returns that same
		// object.
		assertSame(RuntimeEnvironment.getApplication(), MivorioApplication.getInstance());
		// The launch event is looked up by name, and its parameters are read at the same index.
		int launch = com.flurry.android.a.events.indexOf("app_launch");
		assertTrue(launch >= 0);
		assertEquals("com.mivorio.dev649829.app796544", com.flurry.android.a.eventParameters.get(launch).get("package_name"));

		// The query is limited to this package, so exactly one launcher activity must match.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(MivorioApplication.getInstance().getPackageName());
		List<ResolveInfo> launchers = MivorioApplication.getInstance().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, launchers.size());
		Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
		// Pending main-thread work runs first, so the grid has laid out its children before they
		// are counted.
		ShadowLooper.idleMainLooper();

		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		int photos = activity.getResources().getStringArray(R.array.Gallery150953_photo_index_files).length;
		assertEquals(photos, grid.getAdapter().getItemCount());
		assertEquals(photos, grid.getChildCount());
		// Prints the started activity, its title and the photo count.
		System.out.println("Started " + launcher.getSimpleName() + ": \"" + activity.getTitle() + "\", " + grid.getChildCount() + " photos");
	}
}
