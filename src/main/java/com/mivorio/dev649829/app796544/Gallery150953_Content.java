/*
 * Shows a swipeable pager of photos whose asset paths, titles and captions come from parallel
 * string array resources, and lets the user share the current photo or set it as wallpaper. The
 * adapter builds one viewer fragment per index and keeps weak references to the fragments it has
 * created, so the caption toggle can reach pages that already exist. captionsVisible is the shared
 * caption state, saved and restored when the activity is recreated. A wallpaper request passes the
 * storage permission check, copies the asset into the public Pictures folder, finds or inserts a
 * MediaStore row and offers an attach-data chooser. If no activity can handle the chooser, it
 * falls back to WallpaperManager.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery150953_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
  PhotoViewPager viewPager;
  PhotoPagerAdapter pagerAdapter;
  int startIndex = -1;

  private boolean useIntentIndex = true;
  /**
   * Fixed when the activity is constructed. It gates the wallpaper menu entries, the context-menu
   * handler and setAsWallpaper itself.
   */
  private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;

  private final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Only a direct WallpaperManager set started from this screen raises wallpaperPending, so
      // wallpaper changes from elsewhere are ignored. The flag is cleared after one toast.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  private boolean wallpaperPending = false;
  /**
   * Overwritten in onCreate from the saved state or captionsEnabled, so this initial value only
   * matters before onCreate runs.
   */
  private boolean captionsVisible = captionsEnabled;
  private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps a page index to the fragment last instantiated for it. The references are weak so that
     * pages released by the state adapter can be collected. The caption toggle reads this map to
     * update pages that are not on screen.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns null when resources are unavailable. The three arrays are indexed in parallel, so
      // titles and captions need at least as many entries as the file array that getCount uses.
      Fragment fragment = null;
      Resources res = Gallery150953_Content.this.getResources();
      if (res != null) {
        // Populate the adapter from the string array resources
        String[] filenames = res.getStringArray(R.array.Gallery150953_photo_files);
        String[] titles = res.getStringArray(R.array.Gallery150953_photo_titles);
        String[] captions = res.getStringArray(R.array.Gallery150953_photo_captions);

        if (filenames != null && titles != null && captions != null) {
          // The asset path is built the same way as in getPhotoPath, so the viewer, sharing and
          // wallpaper all refer to the same asset file.
          fragment = PhotoViewerFragment.newInstance("Gallery150953" + "/" + "gallery_796544_649829_150953" + "/" + filenames[position], 
              titles[position], captions[position], captionsVisible, imageCache);
        }
      }
      return fragment;
    }

    @Override
    public int getCount() {
      // Re-reads the file array on each call, so the page count always follows the resource.
      return getResources().getStringArray(R.array.Gallery150953_photo_files).length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // Clears the weak reference but leaves the map entry in place. Readers of fragmentRefs
      // therefore have to handle a reference that returns null.
      WeakReference<Fragment> ref = fragmentRefs.get(position);
      if (ref != null) {
        ref.clear();
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The superclass returns the existing fragment when one is already attached for this
      // position, and otherwise creates one through getItem. This lets setFragmentCaptions call it
      // just to look a fragment up.
      Object item = super.instantiateItem(container, position);
      if (item != null) {
        // The cast holds because getItem only ever creates PhotoViewerFragment instances.
        PhotoViewerFragment fragment = (PhotoViewerFragment)item;
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        if (ref != null) {
          ref.clear();
        }
        // Replaces any older reference for this index, so the map holds at most one fragment per
        // page.
        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
      }
      return item;
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // During a swipe, both the page being left (position) and the page coming into view (position
    // + 1) get the current caption state without a fade. On the last page, setFragmentCaptions
    // drops the out-of-range position + 1.
    setFragmentCaptions(position, captionsVisible, false);
    setFragmentCaptions(position + 1, captionsVisible, false);
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  private AdHelper imageCache = null;

  @Override
  protected final boolean shouldShowToolbar() {
    return true;
  }

  @Override
  public final void onPageSelected(int position) {
    // Syncs captions for the newly selected page.
    setFragmentCaptions(position, captionsVisible, false);
  }

  private void setFragmentCaptions(int index, boolean visible, boolean fade) {
    // Bounds guard. For example, with 10 photos, index 10 from onPageScrolled on the last page is
    // ignored, and so is -1.
    if (index >= 0 && index < pagerAdapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
      if (fragment != null) {
        fragment.setCaptionVisible(visible, fade);
      }
    }
  }

  @Override
  public final String[] getPageClassNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getScreenName() {
    return "Photo";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery150953_activity_title);
  }

  @Override
  protected final boolean shouldShowAds() {
    // adPolicy is static, so all instances of this screen share one policy object.
    return adPolicy.isEnabled(this, "none");
  }

  @Override
  protected final void setLayout() {
    setContentView(R.layout.photo_main);
  }

  @Override
  protected final int getThemeResource() {
    int themeResource = super.getThemeResource();
    // Unpinned theme variants are swapped for their pinned counterparts. Any other theme passes
    // through unchanged.
    if (themeResource == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      themeResource = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (themeResource == R.style.DetailOverrides_UnpinnedNoImage) {
      themeResource = R.style.DetailOverrides_PinnedNoImage;
    }
    return themeResource;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean result = false;
    int position = this.viewPager.getCurrentItem();
    if (position != -1) {
      // Group IDs match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
      // is consumed without any action.
      switch (item.getGroupId()) {
        case 1:
          result = true;
          if (this.wallpaperEnabled) {
            checkPermissionThenSetWallpaper();
          }
          break;
        case 2:
          result = true;
          break;
        case 3:
          result = true;
          if (this.shareEnabled) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        default:
          result = super.onContextItemSelected(item);
          break;
      }
    } else {
      result = super.onContextItemSelected(item);
    }
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupActivity();

    // A bundle without the key defaults to showing captions.
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    } else {
      captionsVisible = captionsEnabled;
    }

    // Must be set before the adapter is created, because getItem passes imageCache to every
    // fragment it builds.
    this.imageCache = AdHelper.getInstance(this);

    IntentFilter wallpaperSetFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(wallpaperReceiver, wallpaperSetFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    viewPager = (PhotoViewPager) findViewById(R.id.pager);

    int marginDp = 16;
    // Converts 16 dp to pixels for the current screen. For example, at density 2.0 the margin is
    // 32 px.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, getResources().getDisplayMetrics());
    viewPager.setPageMargin(margin);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);

    if (useIntentIndex) {
      // This local shadows the field of the same name. The value -1 means no index was passed, so
      // the pager stays on page 0.
      int startIndex = -1;
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        startIndex = extras.getInt("index_position", -1);
      }

      if (startIndex != -1) {
        // Passing false jumps straight to the requested page without animating through the pages
        // in between.
        viewPager.setCurrentItem(startIndex, false);
      }
    }

    LinearLayout adContainerLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdManager.loadBanner(this, adContainerLayout, AdConfig.Placement.CONTENT);

  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled) {
      // The group IDs (1 for wallpaper, 3 for share) are what onContextItemSelected switches on.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      // The inflated menu holds the captions and wallpaper items, and this step removes whichever
      // features are switched off.
      if (!captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    
    if (shareEnabled) {
      // Added in code with R.id.share, so onOptionsItemSelected handles it. It is always shown as
      // an action icon.
      MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    switch (item.getItemId()) {
      case R.id.share:
        result = true;
        int position = viewPager.getCurrentItem();
        startActivity(createShareIntent(position));
        break;
      case R.id.set_as_wallpaper:
        result = true;
        checkPermissionThenSetWallpaper();
        break;
      case R.id.captions:
        result = true;
        // Flips the shared state. The current page fades its caption, and the other live pages
        // reached through the weak references switch instantly. Pages whose fragment is gone get
        // the new state when getItem rebuilds them, since captionsVisible is passed to
        // newInstance.
        captionsVisible = !captionsVisible;
        int currentIndex = viewPager.getCurrentItem();
        setFragmentCaptions(currentIndex, captionsVisible, true);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
          PhotoViewerFragment fragment = ref != null ? (PhotoViewerFragment) ref.get() : null;
          if (i != currentIndex && fragment != null) {
            fragment.setCaptionVisible(captionsVisible, false);
          }
        }
        break;
    }
    // Items not handled here, such as the toolbar's home item, go to the base activity.
    if (!result) {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Always set to 2 by checkPermissionThenSetWallpaper, which matches the wallpaper case in
   * onRequestPermissionsResult.
   */
  private int permissionRequestCode;

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
    case 2: // Wallpaper
      // Only one permission is requested, so only the first result is checked. On denial, nothing
      // happens.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        setAsWallpaper(this.viewPager.getCurrentItem());
      } 
      break;
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      break;
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Restore UI state from the savedInstanceState.
    // This bundle has also been passed to onCreate.
    if (savedInstanceState != null) {
      // Reads the same key and default as onCreate, so both restore paths agree.
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    // Save the caption visibility state
    super.onSaveInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      // Written after the superclass call under the key that onCreate and onRestoreInstanceState
      // read back.
      savedInstanceState.putBoolean("CaptionState", captionsVisible);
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

  private String getPhotoPath(int index) {
    // Returns an empty string for an index outside the array or for an empty entry. For example,
    // index -1 gives "". Callers compare against "" before using the result.
    String result = "";
    String[] filenames = getResources().getStringArray(R.array.Gallery150953_photo_files);
    if (index >= 0 && index < filenames.length && !"".equals(filenames[index])) {
      result = "Gallery150953" + "/" + "gallery_796544_649829_150953" + "/" + filenames[index];
    }
    return result;
  }

  /**
   * Returns null when sharing is disabled or the photo path is empty. Otherwise it wraps an
   * ACTION_SEND intent in a chooser, pointing at the asset through the app's file asset provider
   * content URI.
   */
  private Intent createShareIntent(int position) {
    Intent result = null;
    if (this.shareEnabled) {
      Intent shareIntent;
      if (this.shareEnabled) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
          // The content URI is the provider authority followed by the same asset-relative path
          // that the pager uses.
          shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app796544.provider.FileAssetProvider/" + photoPath));
        } else {
          shareIntent = null;
        }
      } else {
        shareIntent = null;
      }
      if (shareIntent != null) {
        result = Intent.createChooser(shareIntent, getString(R.string.share_using));
      }
    }
    return result;
  }

  private Uri copyAssetToGallery(int position, boolean isWallpaper) {
    File folder;
    Uri publicUri = null;
    String photoPath = getPhotoPath(position);
    if (photoPath != "") {
      Uri uri = Uri.parse(photoPath);
      if (uri != null) {
        String filename = uri.getLastPathSegment();
        String ext = filename == null ? "" : Gallery150953.extensionOf(filename);
        String baseFilename = !isWallpaper ? "image" : "wallpaper";

        // Non-wallpaper copies use the asset's own file name as the base. Wallpaper copies always
        // use the base "wallpaper". An empty asset name falls back to the extension ".jpg".
        if (!isWallpaper) {
          if (filename != null && !"".equals(filename)) {
            ext = Gallery150953.extensionOf(filename);
            baseFilename = filename;
          } else {
            ext = ".jpg";
            baseFilename = "image";
          }
        } else {
          if (filename != null && !"".equals(filename)) {
            ext = Gallery150953.extensionOf(filename);
            baseFilename = "wallpaper";
          } else {
            ext = ".jpg";
            baseFilename = "wallpaper";
          }
        }
        // Froyo and later use the platform's public Pictures directory. Older versions build the
        // same location from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Oggy Wallpaper");
        } else {
          folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Oggy Wallpaper");
        }

        File publicFile;
        if (!folder.exists()) {
          folder.mkdirs();
        }

        String uriPath = folder.getAbsolutePath();
        if (uriPath != null) {
          uriPath = uniqueFileName(uriPath, baseFilename, ext);
        }
        if (uriPath != null) {
          publicUri = Uri.parse(uriPath);
        }
        if (publicUri != null) {
          publicFile = new File(publicUri.getPath());
        } else {
          publicFile = null;
        }
        if (publicFile != null) {
          try {
            AssetManager assets = getResources().getAssets();
            AssetFileDescriptor fd = assets.openFd(photoPath);
            copyAssetToFile(fd, publicFile);
            // The scan broadcast makes the new file visible to MediaStore and gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, publicUri));
          } catch (IOException ioe) {
            ioe.printStackTrace();
          }
        }
      }
    }
    return publicUri;
  }

  private static String uniqueFileName(String parentDir, String baseName, String ext) {
    String uniqueName;
    int index = 0;
    String fullName = baseName + ext;
    File file = new File(parentDir, fullName);
    while (file.exists()) {
      index++;
      fullName = baseName + index + ext;
      file = new File(parentDir, fullName);
    }
    uniqueName = "file://" + parentDir + File.separator + fullName;
    return uniqueName;
  }
  
  /**
   * Copies the asset in 8 KB chunks until read returns -1. The input is closed before the output,
   * and errors from the copy or either close are logged and rethrown to the caller.
   */
  private static void copyAssetToFile(AssetFileDescriptor fd, File publicFile) throws IOException {
    BufferedInputStream is = null;
    BufferedOutputStream os = null; 
    try {
      byte targetBuffer[] = new byte[8192];
      is = new BufferedInputStream(fd.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(publicFile));
      while (true) {
        int bytesRead = is.read(targetBuffer);
        if (bytesRead == -1) {
          break;
        }
        os.write(targetBuffer, 0, bytesRead);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
          throw e;
        }
      }
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
          throw e;
        }
      }
    }
  }

  private void setAsWallpaper(int position) {
    if (wallpaperEnabled) {
      // Gingerbread and later, or any device where WallpaperSupport reports a chooser, take the
      // gallery-and-chooser route. Older devices set the stream directly in the else branch.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserAvailable()) {
        if (this.wallpaperEnabled) {
          String photoPath = getPhotoPath(position);
          if (photoPath != "") {
            // Passing true selects the "wallpaper" naming, so repeated requests produce
            // wallpaper.jpg, wallpaper1.jpg, and so on.
            Uri uri = copyAssetToGallery(position, this.wallpaperEnabled);
            File file = new File(uri.getPath());
            Uri wallpaperUri = null;
            String filePath = file.getAbsolutePath();
            ContentResolver contentResolver = getContentResolver();
            long id = -1;
            // Looks up an existing MediaStore row for the copied file by its DATA path. If a row
            // is found, its content URI is reused. Otherwise a row is inserted, but only when the
            // file exists on disk.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA+"=? ", new String[] { filePath }, null);

            if (cursor != null && cursor.moveToFirst()) {
              int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
              id = cursor.getInt(idIndex);
              // For example, id 42 gives the images content URI with /42 appended.
              wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()){
              ContentValues values = new ContentValues();
              values.put(MediaStore.Images.Media.DATA, filePath);
              wallpaperUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (cursor != null) {
              cursor.close();
            }

            if (wallpaperUri != null) {
              Intent setDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
              setDataIntent.setDataAndType(wallpaperUri, "image/*");
              setDataIntent.putExtra("mimeType", "image/*");
              // Adds read and write Uri permission grants for the app that receives the image.
              setDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

              Intent chooser = Intent.createChooser(setDataIntent, getString(R.string.set_as_chooser_title));
              // NEW_TASK lets the chooser start in its own task.
              chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              try {
                startActivity(chooser);
              } catch (ActivityNotFoundException e) {
                // No activity could handle the chooser. The code uses the WallpaperSupport
                // fallback if one exists, and otherwise streams the asset straight into
                // WallpaperManager.
                if (WallpaperSupport.hasFallback()) {
                  WallpaperSupport.showFallback(this);
                } else {
                  try {
                    if (photoPath != "") {
                      try {
                        // Raised before setStream so the receiver toasts on the resulting change
                        // broadcast. On an IOException it is lowered again and a failure toast is
                        // shown instead.
                        wallpaperPending = true;
                        AssetManager assets = getResources().getAssets();
                        InputStream ims = assets.open(photoPath);
                        try {
                          WallpaperManager.getInstance(this).setStream(ims);
                        } finally {
                          ims.close();
                        }
                      } catch (IOException e2) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                    }
                  } catch (NullPointerException e2) {
                    // ignore
                  }
                }
              }
            }
          }
        }
      } else {
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
          try {
            // Same direct set as the chooser fallback: the pending flag makes the receiver
            // announce success, and an IOException resets it and shows a failure toast.
            wallpaperPending = true;
            AssetManager assets = getResources().getAssets();
            InputStream ims = assets.open(photoPath);
            try {
              WallpaperManager.getInstance(this).setStream(ims);
            } finally {
              ims.close();
            }
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  private void checkPermissionThenSetWallpaper() {
    // Check Android M permissions
    this.permissionRequestCode = 2;
    int hasWriteExternalPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        String messageString = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            // Both dialog buttons share this listener, but only the positive button requests the
            // permission. Cancel simply closes the dialog.
            switch (which) {
              case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(Gallery150953_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                break;
            }
          }
        };
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        dialogBuilder.setMessage(messageString).setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener).create().show();
      } else {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
      }
    } else {
      setAsWallpaper(this.viewPager.getCurrentItem());
    }
  }
  
}
