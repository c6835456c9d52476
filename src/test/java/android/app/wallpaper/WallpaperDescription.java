// Test-only shim: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its methods,
// and android-all for SDK 35 lacks it, so the wallpaper manager can't load without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
