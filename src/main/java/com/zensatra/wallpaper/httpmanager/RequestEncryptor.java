package com.zensatra.wallpaper.httpmanager;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the request JSON for the data parameter: Base64 of its UTF-8 bytes.
 */
public class RequestEncryptor {

    public static String encrypt(String data) {
        return Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
