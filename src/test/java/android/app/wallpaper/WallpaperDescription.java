package android.app.wallpaper;

/**
 * Test host fix: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 android-all lacks; without it WallpaperManager cannot load in a test.
 */
public final class WallpaperDescription {
}
