/*
 * Read-only content provider that serves bundled assets, taking the URI path without its leading
 * slash as the asset name. Both asset-opening methods open that name through the AssetManager
 * saved in onCreate, so onCreate must run before any of them. A query returns a single row with
 * name, JPEG type and, when the asset can be measured, its size. Insert, update and delete change
 * nothing, and openFile returns null.
 */
package com.mivorio.dev649829.app796544;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	/**
	 * Reported for every URI, whatever the asset actually contains.
	 */
	private static final String mimeType = "image/jpeg";

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return mimeType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		AssetFileDescriptor afd;
		String filename = uri.getPath().substring(1);
		if (filename == null) {
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}

		try {
			// openFd works only on assets stored uncompressed, so other assets fail here and
			// surface as FileNotFoundException.
			afd = assetManager.openFd(filename);
		} catch (IOException ex) {
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}

		return afd;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		AssetFileDescriptor afd;
		String filename = uri.getPath().substring(1);
		if (filename == null) {
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}

		try {
			afd = assetManager.openFd(filename);
		} catch (IOException ex) {
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}

		return afd;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String filename = uri.getPath().substring(1);
		// Stays 0 when the asset cannot be opened, which selects the cursor without a size column
		// below.
		long fileLength = 0;

		if (filename != null) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(filename);
				if (afd != null) {
					fileLength = afd.getLength();
					afd.close();
				}
			} catch (IOException ex) {
			}
		}

		// The size column is only reported when the asset length is known
		MatrixCursor c;
		if (fileLength == 0) {
			c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
			// The DATA column holds only the last path segment, not a filesystem path.
			c.addRow(new Object[]{uri.getLastPathSegment(), mimeType, uri.getLastPathSegment()});
		} else {
			c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
			c.addRow(new Object[]{uri.getLastPathSegment(), fileLength, mimeType, uri.getLastPathSegment()});
		}

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		return 0;
	}

	private AssetManager assetManager;

	/**
	 * Formats the URI into a string resource taken from the application instance, since this
	 * helper is static.
	 */
	private static String getOpenErrorMessage(Uri uri) {
		Context appContext = MivorioApplication.getInstance();
		return appContext.getString(R.string.unable_to_open_file, uri);
	}
}
