package com.mivorio.dev649829.app796544;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a photo asset off the main thread, within the texture limits, and caches it. The view
 * gets it only while its tag still names that path, since a recycled view may wait for another.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final WeakReference<ImageView> viewRef;
	private final String assetPath;
	private final Resources resources;
	private final AdHelper imageCache;

	public ImageLoadTask(ImageView view, String assetPath) {
		this.viewRef = new WeakReference<ImageView>(view);
		this.assetPath = assetPath;
		// Resources and the cache are taken now, on the calling thread, so the background step
		// never touches the view.
		this.resources = view.getResources();
		this.imageCache = AdHelper.getInstance(view.getContext());
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the photo's size and allocates no pixels.
			options.inJustDecodeBounds = true;
			decode(options);
			options.inSampleSize = 1;
			// Halves the size until the photo fits the known limits; 0 means not known yet.
			while ((TextureLimits.maxBitmapWidth > 0 && options.outWidth / options.inSampleSize > TextureLimits.maxBitmapWidth)
					|| (TextureLimits.maxBitmapHeight > 0 && options.outHeight / options.inSampleSize > TextureLimits.maxBitmapHeight)) {
				// Only powers of two. For example, a 5000 px wide photo against a 2048 limit: 2500
				// is still too wide, 1250 fits, so inSampleSize is 4.
				options.inSampleSize *= 2;
			}
			// The second pass decodes for real, opening the asset again because decode closes each
			// stream.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = decode(options);
			// decodeStream gives null for data it cannot read. A null skips the cache and leaves
			// the view as it is.
			return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(BitmapFactory.Options options) throws IOException {
		InputStream in = resources.getAssets().open(assetPath);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		// Nothing is cached for a failed decode, so the next request tries again.
		if (drawable == null) {
			return;
		}
		// The cache is filled even when the view is gone or now waits for another path.
		imageCache.put(assetPath, drawable);
		ImageView view = viewRef.get();
		if (view != null && assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			// Clearing the tag marks the view as served, so a later task for the same path no
			// longer lands on it.
			view.setTag(null);
		}
	}
}
