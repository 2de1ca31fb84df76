/*
 * Receives download start, bytes read against total size, and the resulting file path and URL.
 */
package com.zensatra.wallpaper.callback;

public interface DownloadCallback {

    void onStart();

    void onProgress(long bytesReaded, long totalSize);

    void onResult(String filePath, String fileUrl);

}
