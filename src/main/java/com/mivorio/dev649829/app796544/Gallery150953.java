/*
 * Shows a grid of photo thumbnails bundled as assets and lets the user open one, set it as
 * wallpaper or share it. onCreate sizes square cells from the display and attaches a PhotoAdapter,
 * whose holders send taps to onPhotoSelected and build a context menu in which each item id is the
 * adapter position and each group id is the action. onContextItemSelected routes by group; the
 * wallpaper route checks the storage permission first and keeps the position in selectedPosition
 * so onRequestPermissionsResult can resume setAsWallpaper after a grant. setAsWallpaper either
 * streams the asset straight into WallpaperManager or copies it to public Pictures storage via
 * exportPhoto and hands its MediaStore Uri to an attach-data chooser. A receiver registered in
 * onCreate and unregistered in onDestroy shows a toast on a wallpaper change while
 * wallpaperPending is set.
 */
package com.mivorio.dev649829.app796544;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery150953 extends MivorioActivity implements
		OnPhotoClickListener {
	/**
	 * Static so the static nested holder can read them; wallpaperEnabled is fixed once, when the
	 * class loads, from FeatureFlags.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	/**
	 * Consulted by shouldShowAds with the key "none".
	 */
	private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();

	/**
	 * One item per entry of the photo index string array; each thumbnail is requested from the
	 * AdHelper cache, with an ImageLoadTask supplied for when the drawable is not ready.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		public static final class PhotoViewHolder extends
				RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private OnPhotoClickListener listener;

			/**
			 * size is the pixel edge computed in onCreate, applied as both width and height so
			 * every thumbnail is square. The context menu listener is attached only when at least
			 * one menu action is enabled, so a long press never opens an empty menu.
			 */
			public PhotoViewHolder(View itemView, int size,
					OnPhotoClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition yields RecyclerView.NO_POSITION (-1) for a holder with no
					// current position; the value is passed on unchanged.
					int position = getAdapterPosition();
					listener.onPhotoSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes every menu item's id and the action becomes its group id;
				// onContextItemSelected reads both back. Long-pressing the third cell adds items
				// with id 2.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
					menu.add(CATEGORY_WALLPAPER, position, 0,
							R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(CATEGORY_SHARE, position, 0, R.string.photo_context_menu_share);
			}
		}

		private final LayoutInflater inflater;
		private int imageSize;
		private OnPhotoClickListener listener;
		Resources resources;
		String[] photoFiles;
		private AdHelper imageCache = null;

		/**
		 * Thumbnails come from this index array, while getPhotoPath reads
		 * Gallery150953_photo_files with the same position, so the two arrays are expected to line
		 * up entry for entry.
		 */
		int photoFilesId = R.array.Gallery150953_photo_index_files;

		public PhotoAdapter(Context context, int size,
				OnPhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageCache = AdHelper.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesId);
			imageSize = size;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder vh = (PhotoViewHolder) holder;
			if (vh != null && vh.thumbnail != null) {
				String path = "Gallery150953/gallery_796544_649829_150953/"
						+ photoFiles[position];
				ImageLoadTask task = new ImageLoadTask(vh.thumbnail, path);
				// The path is stored as the view's tag before asking the cache; a drawable
				// returned at once is set immediately and the tag cleared, otherwise the tag keeps
				// the path while the task runs.
				vh.thumbnail.setTag(path);
				BitmapDrawable drawable = imageCache
						.loadDrawable(path, task);
				if (drawable != null) {
					vh.thumbnail.setImageDrawable(drawable);
					vh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each cell is inflated from index_grid_entry and given the square size chosen in
			// onCreate.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, imageSize, listener);
		}
	}

	/**
	 * Used by both permission-request routes and matched in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_SAVE_FILE = 2;

	/**
	 * Group ids that tell onContextItemSelected which action a menu item stands for.
	 */
	private static final int CATEGORY_WALLPAPER = 1;
	private static final int CATEGORY_SHARE = 3;

	int appId = -1;

	protected RecyclerView recyclerView;

	PhotoAdapter photoAdapter;

	@Override
	public void onPhotoSelected(int position) {
		String contentClassName = "com.mivorio.dev649829.app796544.Gallery150953_Content";

		Intent intent = null;
		try {
			Class<?> contentClass = Class.forName(contentClassName);
			intent = new Intent(this, contentClass);
		} catch (ClassNotFoundException e) {
			return;
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index_position", position);

		ActivityLauncher.start(this, intent);
	}

	@Override
	protected final boolean shouldShowToolbar() {
		return false;
	}

	@Override
	public final String[] getPageClassNames() {
		return getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery150953_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		return adPolicy.isEnabled(this, "none");
	}

	@Override
	protected final void setLayout() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Request code that the rationale dialog passes to requestPermissions; onContextItemSelected
	 * sets it to REQUEST_CODE_SAVE_FILE before any prompt.
	 */
	int pendingRequestCode;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private Uri exportPhoto(int position, boolean setAsWallpaper) {
		Uri wallpaperUri = null;
		File dstFile = null;

		// Get the path of the wallpaper photo
		String assetFilePath = getPhotoPath(position);

		if (assetFilePath == "")
			return null;

		Uri assetUri = Uri.parse(assetFilePath);

		if (assetUri == null)
			return null;

		String fileName = assetUri.getLastPathSegment();
		String extension = fileName == null ? "" : extensionOf(fileName);
		if (setAsWallpaper) {
			// With no last segment the name falls back to a ".jpg" default in either mode.
			if (fileName == null || "".equals(fileName)) {
				fileName = "wallpaper";
				extension = ".jpg";
			} else {
				extension = extensionOf(fileName);
				fileName = "wallpaper";
			}
		} else {
			if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				extension = ".jpg";
			}
		}

		File destinationDirectory = null;

		// From API 8 the public Pictures directory comes from the platform; older builds assemble
		// the same location under the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			destinationDirectory = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator + "Oggy Wallpaper");
		else {
			destinationDirectory = new File(Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ "Pictures"
					+ File.separator + "Oggy Wallpaper");
		}

		// Creates the directory chain on the first export.
		if (!destinationDirectory.exists())
			destinationDirectory.mkdirs();

		String unique_path = destinationDirectory.getAbsolutePath();

		if (unique_path != null) {
			unique_path = uniqueFileUri(unique_path, fileName, extension);
			wallpaperUri = Uri.parse(unique_path);
		}

		if (wallpaperUri != null)
			dstFile = new File(wallpaperUri.getPath());

		if (dstFile != null) {
			try {
				AssetManager mgr = getResources().getAssets();
				// openFd only works for assets stored uncompressed in the package; a compressed
				// asset throws, which lands in the catch below.
				AssetFileDescriptor fd = mgr.openFd(assetFilePath);
				copyAssetToFile(fd, dstFile);

				// The new wallpaper image wouldn't be available until the media
				// scanner has run over it. Force an update.
				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
				sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return wallpaperUri;
	}

	/** The file name from its last dot on, or "" when it has no dot. */
	static String extensionOf(String fileName) {
		// The dot is kept so callers can join base and extension directly: "photo.tar.gz" gives
		// ".gz" and "readme" gives "".
		int dot = fileName.lastIndexOf(".");
		return dot < 0 ? "" : fileName.substring(dot);
	}

	private static String uniqueFileUri(String path, String base, String ext) {
		int num = 0;
		String file = base + ext;
		File search = new File(path, file);

		while (search.exists()) {
			num++;
			file = (base + num + ext);
			search = new File(path, file);
		}
		String pathStr = "file://" + path + File.separator + file;
		return pathStr;
	}

	/**
	 * Streams the asset in 8 KB chunks; any read, write or close failure is logged and rethrown to
	 * exportPhoto, and the finally block closes the input before the output.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File dstFile)
			throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			byte[] buffer = new byte[8192];
			int read;

			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * An empty array entry yields "", which every caller treats as no photo; position must lie
	 * within the array.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(
				R.array.Gallery150953_photo_files);
		String filePath = !"".equals(photoFiles[position]) ? "Gallery150953/gallery_796544_649829_150953/"
				+ photoFiles[position] : "";

		return filePath;
	}

	/**
	 * Carries the chosen photo across the asynchronous permission request to
	 * onRequestPermissionsResult.
	 */
	private int selectedPosition;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;
		int position = item.getItemId();
		// An id of -1, which is also what getAdapterPosition yields for a holder without a
		// position, is handed to the superclass.
		if (position == -1)
			return super.onContextItemSelected(item);

		switch (item.getGroupId()) {
		case CATEGORY_WALLPAPER:
			if (wallpaperEnabled) {
				// Stored before any prompt so the dialog callback and onRequestPermissionsResult
				// can pick them up.
				pendingRequestCode = REQUEST_CODE_SAVE_FILE;
				selectedPosition = position;

				if (ContextCompat.checkSelfPermission(this,
						"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
					// The rationale dialog re-requests the permission only on OK; cancel does
					// nothing. Either way this branch ends without setting a wallpaper, leaving
					// that to onRequestPermissionsResult.
					if (ActivityCompat.shouldShowRequestPermissionRationale(
							this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
						// Explain why storage access is needed, then ask again
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat
											.requestPermissions(
													Gallery150953.this,
													new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
													pendingRequestCode);
									break;
								default:
									break;
								}
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener).create().show();
						break;
					}
					// No rationale needed: ask directly, and the grant is handled in
					// onRequestPermissionsResult.
					ActivityCompat.requestPermissions(this,
							new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
							REQUEST_CODE_SAVE_FILE);
					break;
				}

				// Reached only when the permission is already granted.
				setAsWallpaper(selectedPosition);
			}

			break;
		// Group 2 is accepted and ignored.
		case 2:
			break;
		case CATEGORY_SHARE:
			if (shareEnabled) {

			Intent shareIntent = null;
			if (shareEnabled) {
				// Shares through a content Uri under the app's provider authority, built from the
				// asset path, so no file is exported; the type is always declared image/jpeg. An
				// empty path starts nothing.
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String path = getPhotoPath(position);
				if (path != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.parse("content://com.mivorio.dev649829.app796544.provider.FileAssetProvider/"
									+ path));

					shareIntent = Intent.createChooser(shareIntent,
							getString(R.string.share_using));
				} else {
					shareIntent = null;
				}
			} else {
				shareIntent = null;
			}
				if (shareIntent != null)
					startActivity(shareIntent);
			}
			break;
		default:
			handled = super.onContextItemSelected(item);
			break;

		}

		return handled;
	}

	/**
	 * Filled in by onCreate: the cell edge in pixels and the grid column count.
	 */
	private int itemWidth = 0;
	private int spanCount = 0;

	private int spareIndex = -1;
	/**
	 * Set only around a direct WallpaperManager.setStream call and cleared on failure or by the
	 * receiver, so chooser-based changes show no toast here.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Shows the success toast once per pending direct set, then clears the flag so later wallpaper
	 * changes stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				// Success (wallpaper set)
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before setup and paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		if (appId == -1)
			appId = AppIdProvider.getAppId(this);

		setupActivity();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// Cells start at a third of the shorter side; the column count is rounded up and the
			// width recomputed so cells fill the width. For 1080x1920: min(360, 640)=360, 3
			// columns, width 360. For 1000x720: min(333, 240)=240, 1000/240=4 but 4<4.17 so 5
			// columns, width 1000/5=200.
			itemWidth = Math.min(display.getWidth() / 3,
					display.getHeight() / 3);
			spanCount = display.getWidth() / itemWidth;
			if (spanCount < (double) display.getWidth() / itemWidth)
				spanCount++;

			itemWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			// layoutMode is initialised to 1 before onCreate runs, so the grid branch is taken
			// unless it is changed.
			switch (layoutMode) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);

			photoAdapter = new PhotoAdapter(this, itemWidth,
					this);

			if (layoutMode == 1)
				recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0f));

			recyclerView.setAdapter(photoAdapter);
		}

		AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	private int layoutMode = 1;
	protected RecyclerView.LayoutManager layoutManager;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Resumes the wallpaper action for the position stored in onContextItemSelected; an empty
		// result array means the request was cancelled.
		case REQUEST_CODE_SAVE_FILE: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(selectedPosition);
			}
			break;
		}

		default: {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
		}
	}

	/**
	 * Devices before Gingerbread without the chooser get the asset streamed straight into
	 * WallpaperManager. Others get the exported file, looked up or added in MediaStore, offered to
	 * an attach-data chooser, falling back to the helper or a direct stream when no activity
	 * handles it.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperSupport.isChooserAvailable()) {
				String path = getPhotoPath(position);
				if (path != "") {
					try {
						// Set before setStream so the WALLPAPER_CHANGED broadcast that follows
						// triggers the success toast.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets()
								.open(path);
						WallpaperManager wallpaperManager = WallpaperManager
								.getInstance(this);
						try {
							wallpaperManager.setStream(inputStream);
						} finally {
							inputStream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						// Error (failed to set wallpaper)
						Toast.makeText(Gallery150953.this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (wallpaperEnabled) {
					String path = getPhotoPath(position);
					if (path != "") {
						Uri wallpaperUri = null;
						// wallpaperEnabled is true here, so the copy is named "wallpaper" plus the
						// asset's extension.
						Uri fileUri = exportPhoto(position, wallpaperEnabled);
						File image = new File(fileUri.getPath());
						String imagePath = image.getAbsolutePath();
						ContentResolver cr = getContentResolver();
						// Finds the MediaStore row whose DATA column equals the exported path; if
						// there is none yet and the file exists, a row is inserted, so the chooser
						// always receives a content Uri rather than the file Uri.
						Cursor cursor = cr
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										new String[] { MediaStore.Images.Media._ID },
										MediaStore.Images.Media.DATA + "=? ",
										new String[] { imagePath }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							wallpaperUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else if (image.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, imagePath);
							wallpaperUri = cr
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
						}
						if (cursor != null)
							cursor.close();

						if (wallpaperUri != null) {
							Intent intent = new Intent(
									Intent.ACTION_ATTACH_DATA);

							intent.setDataAndType(wallpaperUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// Lets the app picked in the chooser open the content Uri.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(intent,
									getString(R.string.set_as_chooser_title));
							// Starts the chooser in a new task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {
								startActivity(chooser);
							} catch (android.content.ActivityNotFoundException e) {
								// No activity handles the chooser: use the helper's fallback if it
								// has one, otherwise stream the asset directly as on older
								// devices.
								if (WallpaperSupport.hasFallback()) {
									WallpaperSupport
											.showFallback(this);
								} else {
									try {
										if (path != "") {
											try {
												wallpaperPending = true;
												InputStream inputStream = getResources()
														.getAssets()
														.open(path);
												WallpaperManager wallpaperManager = WallpaperManager
														.getInstance(this);
												try {
													wallpaperManager
															.setStream(inputStream);
												} finally {
													inputStream.close();
												}
											} catch (IOException e1) {
												wallpaperPending = false;
												// Error (failed to set
												// wallpaper)
												Toast.makeText(
														Gallery150953.this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG)
														.show();
											}
										}
									} catch (final NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
