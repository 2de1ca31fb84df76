package com.zensatra.wallpaper.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the account calls send: the system's ANDROID_ID for this app.
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
