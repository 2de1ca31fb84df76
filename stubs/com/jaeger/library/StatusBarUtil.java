// Stand-in for StatusBarUtil (com.jaeger.library): colours the status bar of an activity's
// window.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.WindowManager;

public class StatusBarUtil {

    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /** Paints the status bar with the colour, darkened by the default alpha. */
    public static void setColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateStatusColor(color, DEFAULT_STATUS_BAR_ALPHA));
        }
    }

    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
