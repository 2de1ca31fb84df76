/*
 * Shows one album passed in as the VIDEO_ALBUM extra, then refreshes it from the network with
 * three separate requests: its details, its video count and its videos. The album field is the
 * shared state: bindAlbum draws the header from it, and the detail request, the collect toggle and
 * the edit events replace or change it before redrawing. Ownership, checked once through
 * AlbumStore, decides whether the owner's tools or the collect button show. The activity listens
 * on EventBus from onCreate to onDestroy for uploads, video deletions and edits, and posts its own
 * events when it collects or deletes the album.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.event.CollectAlbumEvent;
import com.zensatra.wallpaper.bean.event.DeleteAlbumEvent;
import com.zensatra.wallpaper.bean.event.DeleteAlbumVideoEvent;
import com.zensatra.wallpaper.bean.event.EditAlbumCoverEvent;
import com.zensatra.wallpaper.bean.event.EditAlbumInfoEvent;
import com.zensatra.wallpaper.bean.event.UploadAlbumVideoEvent;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.bean.response.NewAlbumRspData;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.db.dao.AlbumStore;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * An album: its header, its video count and its videos in a grid. Others collect it; its owner
 * edits it, deletes it, uploads into it and manages its words.
 */
public class VideoAlbumDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the intent's copy so the header can be drawn at once; loadAlbum may replace it
     * with the server's version.
     */
    private VideoAlbum album;
    private ImageView coverView;
    private TextView nameView;
    private TextView descView;
    private TextView videoNumsView;
    private ImageView collectView;
    /**
     * Its data list is what the preview screen receives and what the upload and delete events
     * change in place.
     */
    private AlbumVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_album_detail);
        album = (VideoAlbum) getIntent().getSerializableExtra(IntentKeys.VIDEO_ALBUM);

        coverView = (ImageView) findViewById(R.id.album_detail_cover);
        nameView = (TextView) findViewById(R.id.album_detail_name);
        descView = (TextView) findViewById(R.id.album_detail_desc);
        videoNumsView = (TextView) findViewById(R.id.album_detail_videonums);
        collectView = (ImageView) findViewById(R.id.album_detail_collect);
        collectView.setOnClickListener(this);
        findViewById(R.id.album_detail_words).setOnClickListener(this);
        findViewById(R.id.album_detail_edit).setOnClickListener(this);
        findViewById(R.id.album_detail_delete).setOnClickListener(this);
        findViewById(R.id.album_detail_upload).setOnClickListener(this);

        // The owner's tools replace the collect button.
        boolean mine = new AlbumStore(this).isMyAlbum(album.getAlbumId());
        findViewById(R.id.album_detail_owner_layout).setVisibility(mine ? View.VISIBLE : View.GONE);
        collectView.setVisibility(mine ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.album_detail_recyclerview);
        // Three videos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AlbumVideoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Sends a copy of the adapter's list, so later changes to the grid do not alter
                // the list the preview got, together with the album id and the tapped position.
                ActivityNavigator.openPreViewList(VideoAlbumDetailActivity.this, album.getAlbumId(),
                        new ArrayList<>(adapter.getData()), position, 1);
            }
        });

        // The header is drawn from the intent's album before any request returns.
        bindAlbum();
        // Registered here and unregistered in onDestroy, so the handlers below run for the whole
        // life of the screen.
        EventBus.getDefault().register(this);
        // The three requests are independent; each callback updates only its own part of the
        // screen, in whatever order the replies arrive.
        loadAlbum();
        loadVideoNums();
        loadVideos();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching the views of a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Redraws every header part from the album field, so each change to album is followed by a
     * call here.
     */
    private void bindAlbum() {
        setTitle(album.getAlbumName());
        nameView.setText(album.getAlbumName());
        descView.setText(album.getAlbumDesc());
        // Without a thumbnail URL the default album icon is shown.
        if (!TextUtils.isEmpty(album.getThumbUrl())) {
            Glide.with(this).load(album.getThumbUrl()).into(coverView);
        } else {
            coverView.setImageResource(R.mipmap.default_album_icon);
        }
        // The heart is red when the album is collected and black otherwise; this is where
        // hasCollect shows on screen.
        collectView.setImageResource(album.getHasCollect() ? R.drawable.ic_favorite_red_28dp : R.drawable.ic_favorite_black_28dp);
    }

    private void loadAlbum() {
        RequestApi.getAlbumDetail(this, album.getAlbumId(), new RequestApi.NewAlbumCallback() {
            @Override
            public void onSuccess(NewAlbumRspData data) {
                // The server's album replaces the local one only when the code is "1" and an album
                // came back; otherwise the intent's copy stays.
                if ("1".equals(data.getBody().getCode()) && data.getBody().getAlbum() != null) {
                    album = data.getBody().getAlbum();
                    bindAlbum();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    private void loadVideoNums() {
        RequestApi.getAlbumVideoCount(this, album.getAlbumId(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                if ("1".equals(data.getBody().getCode())) {
                    // For example, a count of 12 shows as 12 followed by a space and the video
                    // unit string.
                    videoNumsView.setText(data.getBody().getVideoNums() + " " + getString(R.string.video_unit));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    private void loadVideos() {
        RequestApi.getAlbumVideos(this, album.getAlbumId(), new RequestApi.AlbumVideosCallback() {
            @Override
            public void onSuccess(AlbumVideoListRspData data) {
                if ("1".equals(data.getBody().getCode())) {
                    // A successful list replaces the whole grid.
                    adapter.setNewData(data.getBody().getVideos());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    /**
     * Collects the album, or uncollects it when it is collected already.
     */
    private void toggleCollect() {
        // Without a session the login screen opens and nothing is sent.
        if (!PreferenceStore.isLoggedIn()) {
            ActivityNavigator.openLogin(this);
            return;
        }
        // The wanted state is the opposite of the current one, fixed before the request so the
        // callback sets exactly that value.
        final boolean collect = !album.getHasCollect();
        RequestApi.RequestDataCallback callback = new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                // The server's message is shown either way; only code "1" flips the local flag,
                // redraws the heart and posts CollectAlbumEvent.
                if ("1".equals(data.getBody().getCode())) {
                    album.setHasCollect(collect);
                    bindAlbum();
                    EventBus.getDefault().post(new CollectAlbumEvent());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        };
        // One callback serves both requests; only the endpoint differs.
        if (collect) {
            RequestApi.collectAlbum(this, album.getAlbumId(), callback);
        } else {
            RequestApi.unCollectAlbum(this, album.getAlbumId(), callback);
        }
    }

    private void confirmDelete() {
        // Deleting asks first; only the positive button calls deleteAlbum.
        new MaterialDialog.Builder(this)
                .content(R.string.album_delete_confirm)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteAlbum();
                    }
                })
                .show();
    }

    private void deleteAlbum() {
        RequestApi.deleteAlbum(this, album.getAlbumId(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                // On success DeleteAlbumEvent is posted before the screen finishes; any other code
                // leaves the screen open.
                if ("1".equals(data.getBody().getCode())) {
                    EventBus.getDefault().post(new DeleteAlbumEvent());
                    finish();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_detail_collect:
                toggleCollect();
                break;
            case R.id.album_detail_words:
                // Sends the owner's user id along with the album id.
                ActivityNavigator.openAlbumWords(this, album.getAlbumId(), album.getUserid());
                break;
            case R.id.album_detail_edit:
                // Changes posted later as EditAlbumInfoEvent or EditAlbumCoverEvent for this album
                // id are applied by the handlers below.
                ActivityNavigator.openEditVideoAlbum(this, album);
                break;
            case R.id.album_detail_delete:
                confirmDelete();
                break;
            case R.id.album_detail_upload:
                // A finished upload posts UploadAlbumVideoEvent, which onUploadAlbumVideoEvent
                // takes.
                ActivityNavigator.openVideoAlbumUpload(this, album);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAlbumVideoEvent(UploadAlbumVideoEvent event) {
        WpVideo video = event.getVideo();
        // Only videos of this album are taken; the new one goes to the front of the grid, and the
        // count is fetched again rather than incremented.
        if (video != null && album.getAlbumId().equals(video.getAlbumId())) {
            adapter.addData(0, video);
            loadVideoNums();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAlbumVideoEvent(DeleteAlbumVideoEvent event) {
        List<WpVideo> videos = adapter.getData();
        // Finds the deleted video by id, removes the first match only and fetches the count again;
        // an id not in the grid changes nothing.
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getVideoId().equals(event.getVideoId())) {
                adapter.remove(i);
                loadVideoNums();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumInfoEvent(EditAlbumInfoEvent event) {
        // Name and description change together; events for other albums are ignored.
        if (album.getAlbumId().equals(event.getAlbumId())) {
            album.setAlbumName(event.getAlbumName());
            album.setAlbumDesc(event.getAlbumDesc());
            bindAlbum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumCoverEvent(EditAlbumCoverEvent event) {
        // Both the cover image and the thumbnail URL are updated, and bindAlbum draws the
        // thumbnail URL.
        if (album.getAlbumId().equals(event.getAlbumId())) {
            album.setCoverImg(event.getCoverImg());
            album.setThumbUrl(event.getThumbUrl());
            bindAlbum();
        }
    }

    private class AlbumVideoAdapter extends BaseQuickAdapter<WpVideo, BaseViewHolder> {

        public AlbumVideoAdapter() {
            super(R.layout.item_album_detail_video, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, WpVideo video) {
            // Each cell shows only the video's thumbnail, loaded through loadBanner.
            ImageUtils.loadBanner(VideoAlbumDetailActivity.this, video.getThumbUrl(), (ImageView) helper.getView(R.id.item_video_img));
        }
    }
}
