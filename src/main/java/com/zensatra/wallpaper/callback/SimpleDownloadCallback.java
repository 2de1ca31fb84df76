/*
 * Receives a download's start, byte progress against total size, and an error message.
 */
package com.zensatra.wallpaper.callback;

public interface SimpleDownloadCallback {
    void onStart();

    void onProgress(long downloadSize, long totalSize);

    void onError(String errorMessage);
}
