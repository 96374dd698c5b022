/*
 * Test-host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36
 * class in its method signatures and SDK 35 lacks it, so WallpaperManager can't load
 * (robolectric/robolectric#11520; Gradle hides it by putting the compile SDK on the test
 * classpath). This empty class does that for the one class, so the set-wallpaper item runs.
 */
package android.app.wallpaper;

/**
 * Must keep this package and name, since the shadow's signatures name exactly this class.
 */
public class WallpaperDescription {
}
