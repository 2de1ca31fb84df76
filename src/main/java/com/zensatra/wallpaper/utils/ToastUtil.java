/*
 * Shows short toasts using a Context saved by setContext, which must be called before showToast.
 */
package com.zensatra.wallpaper.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context appContext;

    public static void setContext( Context context){
        appContext = context;
    }

    public static void showToast (String msg){
        Toast toast =  Toast.makeText(appContext , msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
