/*
 * collectVideo shows a picker built from a sentinel row plus the albums held in AlbumStore.
 * Picking the sentinel leads to createAlbumAndCollect, and picking a real album leads straight to
 * linkVideo. A newly created album is stored locally and announced on the EventBus before the
 * video is linked, so other screens can refresh their lists. The other methods only build
 * MaterialDialogs and hand the user's choice to the caller's callback.
 */
package com.zensatra.wallpaper.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.adapter.AlbumAdapter;
import com.zensatra.wallpaper.bean.event.NewAlbumEvent;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.NewAlbumRspData;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.db.dao.AlbumStore;
import com.zensatra.wallpaper.network.RequestApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs of the preview page: collecting a video into one of my albums, the owner's video menu
 * and the remove confirmation.
 */
public class CollectUtils {

    /**
     * Lists "create new album" (album id 0) followed by my albums from the store; picking one
     * links the video to it.
     */
    public static void collectVideo(final Context context, final WpVideo video, final AlbumStore albumStore) {
        // The sentinel row with id 0 always comes first, at position 0, ahead of the stored
        // albums.
        final List<VideoAlbum> albums = new ArrayList<>();
        VideoAlbum newAlbum = new VideoAlbum();
        newAlbum.setAlbumId(0L);
        albums.add(newAlbum);
        albums.addAll(albumStore.getAll());
        AlbumAdapter adapter = new AlbumAdapter(albums);
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.preview_collect_title)
                .adapter(adapter, new LinearLayoutManager(context))
                .show();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The picker closes before any request starts, so a second tap cannot link the
                // video twice.
                dialog.dismiss();
                VideoAlbum album = albums.get(position);
                // Only id 0 means "create new album"; every other id is sent to linkVideo as it
                // is.
                if (album.getAlbumId() == 0) {
                    createAlbumAndCollect(context, video, albumStore);
                } else {
                    linkVideo(context, video, album.getAlbumId());
                }
            }
        });
    }

    /**
     * The name dialog refuses empty input, so createAlbum is called only with a non-empty name.
     */
    private static void createAlbumAndCollect(final Context context, final WpVideo video, final AlbumStore albumStore) {
        new MaterialDialog.Builder(context)
                .title(R.string.create_new_album)
                .input(context.getString(R.string.input_album_name), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The second argument goes to the server as an empty string.
                        RequestApi.createAlbum(context, input.toString(), "", new RequestApi.NewAlbumCallback() {
                            @Override
                            public void onSuccess(NewAlbumRspData data) {
                                VideoAlbum album = data.getBody().getAlbum();
                                // Success needs both code "1" and an album in the body. Anything
                                // else shows the server's message instead.
                                if ("1".equals(data.getBody().getCode()) && album != null) {
                                    albumStore.insert(album);
                                    // The event is posted after the insert, so listeners that read
                                    // AlbumStore already find the new album.
                                    EventBus.getDefault().post(new NewAlbumEvent());
                                    linkVideo(context, video, album.getAlbumId());
                                } else {
                                    ToastUtil.showToast(data.getBody().getMessage());
                                }
                            }

                            // A failed create request shows nothing to the user.
                            @Override
                            public void onFailure(int errCode, String msg) {

                            }
                        });
                    }
                })
                .show();
    }

    /**
     * On success, the server's message is shown as a toast. On failure, nothing is shown.
     */
    private static void linkVideo(Context context, WpVideo video, Long albumId) {
        RequestApi.linkVideoToAlbum(context, video.getVideoId(), albumId, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    /**
     * Items: 0 edit the video's info, 1 remove it from the album. Editing is only offered to the
     * video's uploader (permission -1); for others (0) it is shown disabled.
     */
    public static void showVideoMenu(Context context, int permission, MaterialDialog.ListCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .items(R.array.preview_video_menu)
                .itemsCallback(callback);
        // Any permission other than -1 disables the first item, the edit entry.
        if (permission != -1) {
            builder.itemsDisabledIndices(0);
        }
        builder.show();
    }

    /**
     * Uses the remove-from-album text as the message.
     */
    public static void showDeleteConfirm(Context context, MaterialDialog.SingleButtonCallback callback) {
        showDeleteConfirm(context, R.string.preview_remove_confirm, callback);
    }

    /**
     * content is a string resource id, and callback runs only when OK is pressed.
     */
    public static void showDeleteConfirm(Context context, int content, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(callback)
                .show();
    }
}
