package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its method signatures,
 * and SDK 35 lacks it: without this empty class WallpaperManager fails to load in the tests.
 */
public final class WallpaperDescription {
}
