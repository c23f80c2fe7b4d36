package com.mivorio.dev649829.app796544;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The app's in-memory cache of decoded photos, shared by the grid and the viewer. */
public final class AdHelper {
	private static AdHelper instance;

	/**
	 * The cap is an eighth of the heap, measured in bitmap bytes. For example, a 256 MB heap holds
	 * 32 MB of photos.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};

	private AdHelper() {
	}

	/**
	 * The context is neither kept nor read, and every caller gets the same cache.
	 */
	public static synchronized AdHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AdHelper();
		}
		return instance;
	}

	/** Returns the cached drawable of the asset, or null after starting the task that loads it. */
	public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable == null) {
			// Runs on the shared thread pool so several photos decode at once. The task fills the
			// cache itself when it is done.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		cache.put(assetPath, drawable);
	}
}
