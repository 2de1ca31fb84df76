/*
 * Keeps login and account data in one private SharedPreferences file, behind static methods that
 * share the static prefs handle. The constructor or setContext must run before any static method,
 * since prefs starts out null. Some values are also cached in static fields, which reload
 * refreshes. The getters differ: getToken and getRefreshToken reread on every call, getUserName
 * reads only while its cache is empty, and getAvatarUrl returns only the cache. saveSession wipes
 * the whole file before writing, so keys written only by saveAccount, such as the password, are
 * lost.
 */
package com.zensatra.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zensatra.wallpaper.AnalyticsEvents;

public class PreferenceStore {

    private Context context;


    private static SharedPreferences prefs;
    public static String sessionKey;
    private static String userName;
    private static int loginType;
    private static String token;
    private static String avatarUrl;
    private static String nickname;
    private static String refreshToken;
    private static int retryCount;

    public PreferenceStore(Context context) {
        this.context = context;
        // Every new instance replaces the static prefs handle shared by all static methods.
        prefs = context.getSharedPreferences(AnalyticsEvents.SP_NAME, Context.MODE_PRIVATE);
    }
    public static void reload(){
        //login
        userName = prefs.getString(AnalyticsEvents.KEY_USER_NAME, "");
        token = prefs.getString(AnalyticsEvents.KEY_TOKEN, "");
        avatarUrl = prefs.getString(AnalyticsEvents.KEY_AVATAR_URL, "");
        nickname = prefs.getString(AnalyticsEvents.KEY_NICKNAME, "");
        refreshToken = prefs.getString(AnalyticsEvents.KEY_REFRESH_TOKEN, "");
        //login type
        loginType = prefs.getInt(AnalyticsEvents.KEY_LOGIN_TYPE, 1);
    }
    public static void setContext(Context context) {
        prefs = context.getSharedPreferences(AnalyticsEvents.SP_NAME, Context.MODE_PRIVATE);
    }
    /**
     * Writes on top of the existing keys without clearing them; commit blocks until the write
     * finishes.
     */
    public static void saveAccount(String token, String openId, String refreshToken, String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AnalyticsEvents.KEY_TOKEN, token);
        editor.putString(AnalyticsEvents.KEY_OPEN_ID, openId);
        editor.putString(AnalyticsEvents.KEY_REFRESH_TOKEN, refreshToken);
        editor.putString(AnalyticsEvents.KEY_PASSWORD, password);
        editor.commit();
    }

    public static void saveSession(boolean isLoggedIn, String userName, String token, String nickName, String refreshToken, String openId, String avatarUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        //clear old user info
        editor.clear().commit();
        editor.putBoolean(AnalyticsEvents.KEY_IS_LOGIN, isLoggedIn);
        editor.putString(AnalyticsEvents.KEY_AVATAR_URL, avatarUrl);
        editor.putString(AnalyticsEvents.KEY_USER_NAME, userName);
        editor.putString(AnalyticsEvents.KEY_TOKEN, token);
        editor.putString(AnalyticsEvents.KEY_NICKNAME, nickName);
        editor.putString(AnalyticsEvents.KEY_OPEN_ID, openId);
        editor.putString(AnalyticsEvents.KEY_REFRESH_TOKEN, refreshToken);
        editor.commit();

        // Refreshes the cached fields, which getAvatarUrl depends on.
        reload();
    }



    public static String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = prefs.getString(AnalyticsEvents.KEY_USER_NAME, "");
        }
        return  userName;
    }


    public static String getToken() {
        token = prefs.getString(AnalyticsEvents.KEY_TOKEN, "");
        return token;
    }

    public static String getOpenId() {

        return prefs.getString(AnalyticsEvents.KEY_OPEN_ID, "");

    }

    public static String getPassword() {
        return prefs.getString(AnalyticsEvents.KEY_PASSWORD, "");
    }

    public static String getRefreshToken() {
        refreshToken = prefs.getString(AnalyticsEvents.KEY_REFRESH_TOKEN, "");
        return refreshToken;

    }

    /**
     * Returns null until reload or saveSession has run, even if a URL is stored.
     */
    public static String getAvatarUrl() {
        return avatarUrl;
    }
    public static String readUserName (){
        return prefs.getString(AnalyticsEvents.KEY_USER_NAME, "");
    }

    /**
     * Only the login flag, avatar and user name are reset; token, refresh token, open ID and
     * password stay stored.
     */
    public static void clearUser() {
        userName = "";
        avatarUrl = "";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AnalyticsEvents.KEY_IS_LOGIN, false);
        editor.putString(AnalyticsEvents.KEY_AVATAR_URL, "");
        editor.putString(AnalyticsEvents.KEY_USER_NAME, "");
        editor.commit();
    }



    public static boolean isLoggedIn() {
        return prefs.getBoolean(AnalyticsEvents.KEY_IS_LOGIN, false);
    }

}
