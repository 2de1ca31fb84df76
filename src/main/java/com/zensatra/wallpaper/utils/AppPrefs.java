/*
 * Stores and reads app settings through PrefStore, with one string key per value. Each setter
 * writes, and the matching getter reads, the same literal key, and the getter returns a fixed
 * default when nothing is stored. Per-video values append the video id to a key prefix. The VIP
 * state is written as an int but read back as a boolean.
 */
package com.zensatra.wallpaper.utils;

import com.prefs.store.PrefStore;

public class AppPrefs {

    public static void setCreateAlbumNum(int createAlbumNum) {
        PrefStore.put("createAlbumNum", createAlbumNum);
    }

    public static void setOpenAppTime(long openAppTime) {
        PrefStore.put("openAppTime", openAppTime);
    }

    /**
     * The stored key is spelled "douinDownLoadTikTokVideoUrl", which differs from the method name;
     * any reader of this value must use this exact key.
     */
    public static void setDouyinTikTokVideoUrl(String downLoadTikTokVideoUrl) {
        PrefStore.put("douinDownLoadTikTokVideoUrl" , downLoadTikTokVideoUrl);
    }

    public static void setWallpaperDoubleClickPause(boolean doubleClickPause) {
        PrefStore.put("wallpaper_doubleClickPause", doubleClickPause);
    }

    public static void setFirstShowRecommendPageCount(int firstShowRecommendPageCount) {
        PrefStore.put("firstShowRecommendPageCount", firstShowRecommendPageCount);
    }

    public static void setDouyinDownloadVideoUrl(String downLoadVideoUrl) {
        PrefStore.put("douinDownLoadVideoUrl" , downLoadVideoUrl);
    }

    public static void setShowOperateTip( boolean showOperateTip) {
        PrefStore.put("showOperateTip" , showOperateTip);
    }

    public static void setWallpaperVolume(float wallpaper_volume) {
        PrefStore.put("wallpaper_volume", wallpaper_volume);
    }

    public static void setNewDownloadVideoCount(int newDownloadVideoCount){
        // This key starts with a capital N, unlike most keys here. getNewDownloadVideoCount uses
        // the identical spelling, so renaming one without the other loses the stored count.
        PrefStore.put("NewDownloadVideoCount" , newDownloadVideoCount );
    }

    public static void setPlanApkUrl(String planApkUrl) {
        PrefStore.put("planApkUrl", planApkUrl);
    }

    public static void setRateApp(boolean rateApp) {
        PrefStore.put("rateApp", rateApp);
    }

    public static void setFreeVideoApkUrl( String freeVideoApkUrl) {
        PrefStore.put("freeVideoApkUrl" , freeVideoApkUrl);
    }

    public static void setPhoneNumber( String phoneNumber) {
        PrefStore.put("phoneNumber" , phoneNumber);
    }

    public static void setVipEndtime( String vipEndtime) {
        PrefStore.put("vipEndtime" , vipEndtime);
    }

    public static void setVipState(int vipState) {
        // The state is kept as an int. isVip reports true only for the value 1, so setVipState(2)
        // reads back as not VIP.
        PrefStore.put("isVip", vipState);
    }

    public static void setWallpaperPath(String wallpaperPath) {
        PrefStore.put("wallpaper_path", wallpaperPath);
    }

    public static void setAccountLimitLevel(int accountLimitLevel) {
        PrefStore.put("accountLimitLevel" , accountLimitLevel);
    }

    public static void setWallpaperStretch(boolean wallpaperStretch) {
        PrefStore.put("wallpaper_stretch", wallpaperStretch);
    }

    public static void setCheckSwitch(String checkSwitch) {
        PrefStore.put("checkSwitch" , checkSwitch);
    }

    public static void setWallpaperSilence(boolean wallpaperSilence) {
        PrefStore.put("wallpaper_silence", wallpaperSilence);
    }

    public static void setSwitchMode(long videoId, int switchMode) {
        // The key is the prefix plus the video id: videoId 42 gives "switchmode_42", so each video
        // keeps its own mode. getSwitchMode builds the key the same way and returns 0 for a video
        // never set.
        PrefStore.put("switchmode_" + videoId, switchMode);
    }

    public static void setSwitchDate(long videoId , String date) {
        // This is keyed per video like setSwitchMode, for example "switchdate_42". getSwitchDate
        // returns an empty string for a video with no saved date.
        PrefStore.put("switchdate_" + videoId, date);
    }


    public static long getOpenAppTime() {
        // 0L means no open time has been recorded yet.
        return PrefStore.get("openAppTime", 0L);
    }

    public static int getCreateAlbumNum() {
        return PrefStore.get("createAlbumNum", 0);
    }

    public static String getWallpaperPath() {
        // An unset path comes back as an empty string, not null.
        return PrefStore.get("wallpaper_path", "");
    }

    public static boolean isWallpaperStretch() {
        // Defaults to true, so stretching is on until false is stored; isWallpaperDoubleClickPause
        // and isShowOperateTip default to true the same way.
        return PrefStore.get("wallpaper_stretch", true);
    }

    public static boolean isWallpaperSilence() {
        return PrefStore.get("wallpaper_silence", false);
    }

    public static int getSwitchMode(long videoId) {
        return PrefStore.get("switchmode_" + videoId, 0);
    }

    public static String getSwitchDate(long videoId) {
        return PrefStore.get("switchdate_" + videoId, "");
    }

    public static boolean isWallpaperDoubleClickPause() {
        return PrefStore.get("wallpaper_doubleClickPause", true);
    }

    public static int getFirstShowRecommendPageCount() {
        return PrefStore.get("firstShowRecommendPageCount" , 0);
    }

    public static boolean isShowOperateTip() {
        return PrefStore.get("showOperateTip" , true);
    }

    public static float getWallpaperVolume() {
        // With no saved value the volume reads as 0.0f.
        return PrefStore.get("wallpaper_volume" , 0.0f);
    }

    public static int getNewDownloadVideoCount() {
        return PrefStore.get("NewDownloadVideoCount" , 0);
    }

    public static String getPlanApkUrl() {
        return PrefStore.get("planApkUrl", "");
    }

    public static boolean isRateApp() {
        return PrefStore.get("rateApp", false);
    }

    public static String getFreeVideoApkUrl() {
        return PrefStore.get("freeVideoApkUrl" , "");
    }

    public static boolean isVip() {
        return PrefStore.get("isVip", 0) == 1;
    }

    public static String getCheckSwitch( ) {
        return PrefStore.get("checkSwitch" , "");
    }

}
