/*
 * Receives progress as bytes downloaded so far against the total size.
 */
package com.zensatra.wallpaper.callback;

public interface ProgressListener {
    void onProgress(long downloadSize, long totalSize);
}
