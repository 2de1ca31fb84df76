/*
 * Pages vertically through videos with a snap helper and plays the page that is fully visible,
 * using PlayVideoActivity's player. readVideos fills videos, position, albumId and viewMode before
 * the adapter is built, and subclasses override it to supply another source. Scroll state changes
 * and global layouts both call playShownVideo, which starts a video only when the idle page
 * differs from playingPosition. Each page's cover image stays visible until its video is prepared.
 * EventBus events stop playback when the video is set as the wallpaper and move playback on when a
 * video is deleted.
 */
package com.zensatra.wallpaper.activity;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.adapter.PreviewAdapter;
import com.zensatra.wallpaper.bean.event.DeleteAlbumVideoEvent;
import com.zensatra.wallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.wallpaper.bean.event.SettingAlbumVideoAsWallPaperEvent;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.fragment.VideoDocumentBottomFragment;
import com.zensatra.wallpaper.utils.FileUtils;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Full-screen pages of videos, one a page; the video of the page shown plays in its
 * videoview_container.
 */
public class PreViewListActivity extends PlayVideoActivity {

    /**
     * True once the video of the page shown is ready to play.
     */
    public boolean videoLoaded;

    /**
     * Passed to the adapter and read by adapter position in playShownVideo, so its indexes must
     * match the adapter's.
     */
    protected List<WpVideo> videos;
    protected int position;
    protected Long albumId;
    protected int viewMode;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the page whose video was last loaded; NO_POSITION means none, so the
     * next idle page always starts playing.
     */
    private int playingPosition = RecyclerView.NO_POSITION;
    /**
     * Cover of the page being played; it is hidden once the video is prepared and shown again when
     * another page takes over.
     */
    private View coverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_list);
        // Must run before the adapter is created, because the adapter receives these fields.
        readVideos();
        recyclerView = (RecyclerView) findViewById(R.id.preview_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Snapping leaves one page in view after each fling.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new PreviewAdapter(this, new Handler(), albumId, videos, viewMode));
        // Jumping to the start page causes no scroll-state change, so the first playback comes
        // from the layout listener.
        recyclerView.scrollToPosition(position);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Called on every state change; playShownVideo itself ignores any state that is
                // not idle.
                playShownVideo();
            }
        });
        // Plays after each layout, so the first page and the page shown after a removal start too.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playShownVideo();
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * The list of VIDEO_LIST from POSITION; ALBUM_ID and MEDIA_TYPE go to the adapter as album
     * and view mode.
     */
    @SuppressWarnings("unchecked")
    protected void readVideos() {
        videos = (List<WpVideo>) getIntent().getSerializableExtra(IntentKeys.VIDEO_LIST);
        position = getIntent().getIntExtra(IntentKeys.POSITION, 0);
        albumId = (Long) getIntent().getSerializableExtra(IntentKeys.ALBUM_ID);
        viewMode = getIntent().getIntExtra(IntentKeys.MEDIA_TYPE, 0);
    }

    private void playShownVideo() {
        // Pages passed during a scroll are never played; for example, a fling across three pages
        // plays only the page it settles on.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // After snapping, the page shown is the only one completely visible; NO_POSITION means
        // none is.
        int shown = layoutManager.findFirstCompletelyVisibleItemPosition();
        // The same page is skipped, so repeated layouts do not restart its video.
        if (shown == RecyclerView.NO_POSITION || shown == playingPosition) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(shown);
        // The holder can be missing before layout; playingPosition is left unchanged, so a later
        // layout retries.
        if (holder == null) {
            return;
        }
        if (coverView != null) {
            // The previous page shows its image again, because its surface is about to be removed.
            coverView.setVisibility(View.VISIBLE);
        }
        playingPosition = shown;
        // Reset before the asynchronous preparation; onVideoPrepared sets it again.
        videoLoaded = false;
        coverView = holder.itemView.findViewById(R.id.coverImageView);
        // playVideo releases the previous player and surface before adding a new surface to this
        // page's container.
        playVideo((ViewGroup) holder.itemView.findViewById(R.id.videoview_container), videos.get(shown).getVideoUrl());
    }

    @Override
    protected void onVideoPrepared() {
        videoLoaded = true;
        if (coverView != null) {
            // INVISIBLE keeps the cover's space in the layout while the video shows through.
            coverView.setVisibility(View.INVISIBLE);
        }
    }

    public void showVideoDesc(WpVideo video) {
        // A null description becomes empty text for the sheet.
        String desc = video.getVideoDesc() == null ? "" : video.getVideoDesc();
        VideoDocumentBottomFragment.newInstance(desc).show(getSupportFragmentManager(), "videoDesc");
    }

    /**
     * Saves the video under the app's folder of the storage root, then lets the media list know.
     */
    @SuppressLint("CheckResult")
    public void downloadVideo(final String videoUrl) {
        // The folder is created on the background thread, in mkdirs inside subscribe.
        final File dir = new File(FileUtils.getRootPath() + File.separator + "douinwallpaper" + File.separator + "videos");
        // A file of the same name is overwritten, since FileOutputStream truncates it.
        final File file = new File(dir, ImageUtils.getFileName(videoUrl) + ".mp4");
        ToastUtil.showToast(getString(R.string.preview_downloading));
        // Network and file work run on the io scheduler, and both results come back on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(videoUrl).openConnection();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // The streams and connection close even when the copy throws; the exception
                    // then reaches the error consumer below, which shows the failure toast.
                    out.close();
                    in.close();
                    connection.disconnect();
                }
                e.onNext(file.getPath());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) {
                // Scanning the saved file lets media listings find it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
                ToastUtil.showToast(getString(R.string.preview_download_done, path));
                // Tells subscribers that the set of media has changed.
                EventBus.getDefault().post(new RefreshMediaEvent());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtil.showToast(getString(R.string.preview_download_failed));
            }
        });
    }

    /**
     * The wallpaper takes over the video, so the preview stops playing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingAlbumVideoAsWallPaperEvent(SettingAlbumVideoAsWallPaperEvent event) {
        // playingPosition is kept, so the same page does not restart until the user moves to
        // another page or a deletion resets it.
        releasePlayer();
    }

    /**
     * The adapter has already dropped the video; the page now at the reported position plays, and
     * an emptied list closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAlbumVideoEvent(DeleteAlbumVideoEvent event) {
        releasePlayer();
        // The reset is needed because the page that moves into the removed slot has the same
        // position. For example, after deleting page 2 of 5, the former page 3 becomes page 2 and
        // would otherwise be skipped.
        playingPosition = RecyclerView.NO_POSITION;
        // The old cover may belong to the removed page, so it must not be shown again.
        coverView = null;
        if (videos.isEmpty()) {
            finish();
            return;
        }
        // The layout that follows the scroll calls playShownVideo, which starts the page now at
        // this position.
        recyclerView.scrollToPosition(event.getPosition());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
