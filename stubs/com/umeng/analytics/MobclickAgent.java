// Stand-in for Umeng analytics' MobclickAgent: accepts the app's events and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
