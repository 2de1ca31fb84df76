package com.zensatra.wallpaper.preview;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class of a later SDK and cannot load
 * under SDK 35; with this empty one the framework's WallpaperManager runs against the sandbox.
 * robolectric.properties names it, so every run (the start command too) uses it.
 */
@Implements(WallpaperManager.class)
public class PlainWallpaperManager {
}
