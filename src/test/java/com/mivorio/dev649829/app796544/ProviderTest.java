/*
 * Checks, under Robolectric, that the content provider behind PROVIDER serves an asset photo to
 * other apps. It checks the MIME type, the raw bytes through both plain and typed descriptors, a
 * one-row metadata cursor, that writes are refused, and how a missing file behaves. The read
 * helper drains a descriptor into a byte array, so the provider's output can be compared byte for
 * byte with the asset opened straight from the app's assets.
 */
package com.mivorio.dev649829.app796544;

import static com.mivorio.dev649829.app796544.TestSupport.PHOTO_DIR;
import static com.mivorio.dev649829.app796544.TestSupport.PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: FileAssetProvider serves the photos to other apps through the authority in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
	/**
	 * Both tests go through the Robolectric application's resolver, so calls reach the provider
	 * registered for the manifest authority.
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	/**
	 * The URI path is the asset directory plus file name, which the provider is expected to serve
	 * as that asset.
	 */
	private final Uri photo = Uri.parse(PROVIDER + PHOTO_DIR + "photo_3.jpg");

	/**
	 * Copies 1024-byte chunks until read returns -1. The stream is closed by try-with-resources,
	 * so each descriptor can be read only once.
	 */
	private static byte[] read(AssetFileDescriptor fd) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = fd.createInputStream()) {
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		}
		return out.toByteArray();
	}

	@Test
	public void providerServesThePhotoAndItsDetails() throws Exception {
		// The reference bytes come straight from the asset manager, bypassing the provider.
		byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().openFd(PHOTO_DIR + "photo_3.jpg"));
		assertEquals("image/jpeg", resolver.getType(photo));
		assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(photo, "r")));
		assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(photo, "image/*", null)));
		try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
			assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
			// DATA holds only the file name, not a device path.
			assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, "other.jpg");
		// Every write is refused: insert gives null, and update and delete report 0 rows. The
		// re-read below shows the bytes are unchanged.
		assertNull(resolver.insert(photo, values));
		assertEquals(0, resolver.update(photo, values, null, null));
		assertEquals(0, resolver.delete(photo, null, null));
		assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(photo, "r")));
	}

	@Test
	public void missingPhotoCannotBeOpenedAndHasNoSize() {
		Uri missing = Uri.parse(PROVIDER + PHOTO_DIR + "missing.jpg");
		try {
			resolver.openAssetFileDescriptor(missing, "r");
			fail();
		} catch (FileNotFoundException e) {
			// The message must be exactly "Unable to open " followed by the full URI.
			assertEquals("Unable to open " + missing, e.getMessage());
		}
		try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
			// For a missing file the cursor has no SIZE column at all (index -1), yet it still has
			// a row with the display name.
			assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
			assertTrue(cursor.moveToFirst());
			assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
		}
	}
}
