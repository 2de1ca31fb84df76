/*
 * Starts the app's screens. Each static method builds an explicit Intent for one activity class,
 * attaches its arguments as extras under IntentKeys constants, and calls startActivity on the
 * given Context. No state is kept between calls, and the receiving activity must read each extra
 * with the same key and a matching type. Two methods add FLAG_ACTIVITY_NEW_TASK so they can be
 * called from a Context that is not an Activity, and one casts the Context to Activity to set a
 * transition animation.
 */
package com.zensatra.wallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.AboutActivity;
import com.zensatra.wallpaper.activity.AgreementActivity;
import com.zensatra.wallpaper.activity.AlbumWordActivity;
import com.zensatra.wallpaper.activity.ClassificationDetailActivity;
import com.zensatra.wallpaper.activity.EditPersonalInfoActivity;
import com.zensatra.wallpaper.activity.EditVideoAlbumActivity;
import com.zensatra.wallpaper.activity.EditVideoInfoActivity;
import com.zensatra.wallpaper.activity.ImportWordsActivity;
import com.zensatra.wallpaper.activity.LocalVideoActivity;
import com.zensatra.wallpaper.activity.PreViewActivity;
import com.zensatra.wallpaper.activity.PreViewListActivity;
import com.zensatra.wallpaper.activity.RecommendMoreActivity;
import com.zensatra.wallpaper.activity.SearchActivity;
import com.zensatra.wallpaper.activity.UserIconDetail;
import com.zensatra.wallpaper.activity.UserInfoDetailActivity;
import com.zensatra.wallpaper.activity.VideoAlbumDetailActivity;
import com.zensatra.wallpaper.activity.VideoAlbumUploadActivity;
import com.zensatra.wallpaper.activity.VideoUploadActivity;
import com.zensatra.wallpaper.activity.VipMoreActivity;
import com.zensatra.wallpaper.activity.WebViewActivity;
import com.zensatra.wallpaper.activity.account.LoginActivity;
import com.zensatra.wallpaper.activity.account.RegisterPhoneActivity;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WpVideo;

import java.io.Serializable;
import java.util.List;

public class ActivityNavigator {
    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id is stored as an int extra, so the receiver must read it with getIntExtra; a typed
     * getter such as getLongExtra finds an Integer under the key and returns its default instead.
     */
    public static void openClassificationDetail(Context context, int classificationId) {
        Intent intent = new Intent(context, ClassificationDetailActivity.class);
        intent.putExtra(IntentKeys.CLASSIFICATION_ID, classificationId);
        context.startActivity(intent);
    }

    /**
     * This sends the whole video object along with its id, while openPreViewFromPath sends a local
     * file path to the same PreViewActivity. Which putExtra overload stores the object depends on
     * how WpVideo is declared, and the reader must use the matching getter.
     */
    public static void openPreView(Context context, int mediaType, long videoId, WpVideo video) {
        Intent intent = new Intent(context, PreViewActivity.class);
        intent.putExtra(IntentKeys.WP_VIDEO, video);
        // videoId is a long extra here and in openPreViewFromPath, so PreViewActivity can read
        // VIDEO_ID the same way whichever method launched it.
        intent.putExtra(IntentKeys.VIDEO_ID, videoId);
        intent.putExtra(IntentKeys.MEDIA_TYPE, mediaType);
        context.startActivity(intent);
    }

    public static void openPreViewFromPath(Context context, int mediaType, long videoId, String localPath) {
        Intent intent = new Intent(context, PreViewActivity.class);
        // startActivity from a non-Activity Context such as the application or a service needs
        // FLAG_ACTIVITY_NEW_TASK because there is no current task to join. setFlags replaces
        // rather than adds flags, which is harmless on this freshly built intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentKeys.VIDEO_ID, videoId);
        intent.putExtra(IntentKeys.LOCAL_PATH, localPath);
        intent.putExtra(IntentKeys.MEDIA_TYPE, mediaType);
        context.startActivity(intent);
    }

    public static void openImportWords(Context context, long albumId) {
        Intent intent = new Intent(context, ImportWordsActivity.class);
        intent.putExtra(IntentKeys.ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    public static void openAlbumWords(Context context, long albumId, String userId) {
        Intent intent = new Intent(context, AlbumWordActivity.class);
        intent.putExtra(IntentKeys.ALBUM_ID, albumId);
        intent.putExtra(IntentKeys.ALBUM_USER_ID, userId);
        context.startActivity(intent);
    }

    public static void openEditVideoInfo(Context context, long videoId, String videoTitle, String videoDescribe) {
        Intent intent = new Intent(context, EditVideoInfoActivity.class);
        intent.putExtra(IntentKeys.VIDEO_ID, videoId);
        intent.putExtra(IntentKeys.VIDEO_TITLE, videoTitle);
        intent.putExtra(IntentKeys.VIDEO_DESCRIBE, videoDescribe);
        context.startActivity(intent);
    }

    public static void openVideoAlbumDetail(Context context, VideoAlbum videoAlbum) {
        Intent intent = new Intent(context, VideoAlbumDetailActivity.class);
        intent.putExtra(IntentKeys.VIDEO_ALBUM, videoAlbum);
        context.startActivity(intent);
    }

    /**
     * albumId is a boxed Long, so Java picks the Serializable overload of putExtra. It may be
     * null, and a receiver using getLongExtra then gets its default. The list is cast to
     * Serializable, so the caller must pass a serializable List implementation such as ArrayList,
     * or the cast throws ClassCastException before anything starts.
     */
    public static void openPreViewList(Context context, Long albumId, List<WpVideo> videos, int position, int mediaType) {
        Intent intent = new Intent(context, PreViewListActivity.class);
        intent.putExtra(IntentKeys.VIDEO_LIST, (Serializable) videos);
        intent.putExtra(IntentKeys.POSITION, position);
        intent.putExtra(IntentKeys.MEDIA_TYPE, mediaType);
        intent.putExtra(IntentKeys.ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    /**
     * This takes the same extras as openPreViewList plus CATEGORY_ID, and adds
     * FLAG_ACTIVITY_NEW_TASK so it can be started from outside an Activity.
     */
    public static void openPreViewListWithCategory(Context context, Long albumId, List<WpVideo> videos, int position, int mediaType, int categoryId) {
        Intent intent = new Intent(context, PreViewListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentKeys.VIDEO_LIST, (Serializable) videos);
        intent.putExtra(IntentKeys.POSITION, position);
        intent.putExtra(IntentKeys.MEDIA_TYPE, mediaType);
        intent.putExtra(IntentKeys.CATEGORY_ID, categoryId);
        intent.putExtra(IntentKeys.ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    public static void openUserInfoDetail(Context context, String userId) {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra(IntentKeys.USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * The Context must be an Activity. After startActivity the method casts it to apply the
     * usericon_scale_enter and usericon_enter_quit_page animations to this launch, and any other
     * Context type throws ClassCastException once the activity has already been requested. The
     * animation call has to follow startActivity to affect this transition.
     */
    public static void openUserIcon(Context context, String userId, String userHeadUrl) {
        Intent intent = new Intent(context, UserIconDetail.class);
        intent.putExtra(IntentKeys.USER_ID, userId);
        intent.putExtra(IntentKeys.USER_HEAD_URL, userHeadUrl);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.usericon_scale_enter, R.anim.usericon_enter_quit_page);
    }

    public static void openRegisterPhone(Context context) {
        Intent intent = new Intent(context, RegisterPhoneActivity.class);
        context.startActivity(intent);
    }

    public static void openEditVideoAlbum(Context context, VideoAlbum videoAlbum) {
        Intent intent = new Intent(context, EditVideoAlbumActivity.class);
        intent.putExtra(IntentKeys.VIDEO_ALBUM, videoAlbum);
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String linkUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The key is the literal "linkUrl", not an IntentKeys constant, so WebViewActivity must
        // read exactly this string.
        intent.putExtra("linkUrl", linkUrl);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The album goes under the same VIDEO_ALBUM key used by openVideoAlbumDetail and
     * openEditVideoAlbum, so one album object can be handed to any of the three screens.
     */
    public static void openVideoAlbumUpload(Context context, VideoAlbum videoAlbum) {
        Intent intent = new Intent(context, VideoAlbumUploadActivity.class);
        intent.putExtra(IntentKeys.VIDEO_ALBUM, videoAlbum);
        context.startActivity(intent);
    }

    public static void openAgreement(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    public static void openLocalVideo(Context context) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        context.startActivity(intent);

    }

    public static void openRecommendMore(Context context) {
        Intent intent = new Intent(context, RecommendMoreActivity.class);
        context.startActivity(intent);
    }

    public static void openVipMore(Context context) {
        Intent intent = new Intent(context, VipMoreActivity.class);
        context.startActivity(intent);
    }

    public static void openVideoUpload(Context context) {
        Intent intent = new Intent(context, VideoUploadActivity.class);
        context.startActivity(intent);
    }

    public static void openEditPersonalInfo(Context context) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        context.startActivity(intent);
    }

    public static void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }


}
