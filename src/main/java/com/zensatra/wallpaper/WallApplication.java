package com.zensatra.wallpaper;

import android.app.Activity;
import android.app.Application;

import com.prefs.store.PrefStore;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.DeviceInfo;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the static helpers before any screen runs and keeps the open screens, so exitApp can
 * close them all.
 */
public class WallApplication extends Application {

    private static WallApplication instance;
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceStore.setContext(this);
        PreferenceStore.reload();
        ToastUtil.setContext(this);
        DeviceInfo.setContext(this);
        ImageUtils.init(this);
        PrefStore.init(this);
        if (AppPrefs.getOpenAppTime() == 0) {
            AppPrefs.setOpenAppTime(System.currentTimeMillis());
        }
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Reports the exit to the server and finishes every open screen.
     */
    public static void exitApp() {
        RequestApi.exitApp(instance, null);
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
