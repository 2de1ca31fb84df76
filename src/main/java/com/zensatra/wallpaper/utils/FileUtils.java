package com.zensatra.wallpaper.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * The external storage directory; the app's own folders live below it.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Writes the bitmap as a JPEG to path, creating its folder. A null bitmap (no frame could be
     * read) writes nothing.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
