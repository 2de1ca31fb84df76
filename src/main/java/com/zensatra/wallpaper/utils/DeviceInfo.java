/*
 * Gives device and package details: the app's version name and code through a static Context, a
 * device id through DeviceIdUtils, and a way to open this app's system settings page. setContext
 * must run before the version getters or getDeviceId, because all of them read appContext.
 * Constructing an instance also looks up the TelephonyManager.
 */
package com.zensatra.wallpaper.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    private TelephonyManager telephonyManager;
    private static Context appContext;

    public DeviceInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static void openAppSettings(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the settings screen on this app's own details page.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }


    public static void setContext(Context context) {
        appContext = context;
    }

    public static String getVersionName() {
        // This returns null if the lookup throws. That includes the case where setContext was
        // never called, since the NullPointerException from a null appContext is caught too.
        String versionName = null;
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        // Any exception leaves 0, so 0 means the version code could not be read.
        int versionCode = 0;
        try {
            versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        return DeviceIdUtils.getDeviceId(appContext);
    }
}
