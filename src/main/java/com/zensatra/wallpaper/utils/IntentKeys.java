/*
 * String constants used as Intent extra names. A starting screen and the screen it opens must use
 * the same constant, or the read finds nothing.
 */
package com.zensatra.wallpaper.utils;

/**
 * Extra names that ActivityNavigator writes and the started screens read.
 */
public class IntentKeys {
    /**
     * Changing a value breaks any Intent that was built with the old name and read with the new
     * one.
     */
    public static final String ALBUM_ID = "albumId";
    public static final String ALBUM_USER_ID = "albumUserId";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CLASSIFICATION_ID = "classificationId";
    public static final String LOCAL_PATH = "localPath";
    public static final String MEDIA_TYPE = "mediaType";
    public static final String POSITION = "position";
    public static final String USER_HEAD_URL = "userHeadUrl";
    public static final String USER_ID = "userId";
    public static final String VIDEO_ALBUM = "videoAlbum";
    public static final String VIDEO_DESCRIBE = "videoDescribe";
    public static final String VIDEO_ID = "videoId";
    public static final String VIDEO_LIST = "videoList";
    public static final String VIDEO_TITLE = "videoTitle";
    public static final String WP_VIDEO = "wpVideo";
}
