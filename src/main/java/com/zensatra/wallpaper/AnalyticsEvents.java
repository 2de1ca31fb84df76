package com.zensatra.wallpaper;

/**
 * Names shared by the analytics calls and the login preferences.
 */
public class AnalyticsEvents {

    public static final String SP_NAME = "wallpaper_user";

    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_LOGIN_TYPE = "login_type";

    public static final String BANNER_AD = "banner_ad";
    public static final String BANNER_AD_CLOSE = "banner_ad_close";
    public static final String INTERSTITIAL_AD_SHOW = "interstitial_ad_show";
    public static final String SET_WALLPAPER = "set_wallpaper";
    public static final String EVENT_RATE = "event_rate";
}
