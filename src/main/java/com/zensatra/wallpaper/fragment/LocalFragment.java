/*
 * Lists videos from the device's media store in a three-column grid grouped under date headers.
 * Once permissions are confirmed (the check is skipped below API level 23), loadVideos attaches a
 * fresh adapter and runs queryVideos on an IO thread; it reads the videos newest first, finds or
 * writes a thumbnail file for each, and inserts date header rows before the list reaches the
 * adapter on the main thread. A RefreshMediaEvent from EventBus runs the same query again after a
 * one-second delay and replaces the adapter's data.
 */
package com.zensatra.wallpaper.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zensatra.wallpaper.LocalMediaItem;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.adapter.LocalVideoAdapter;
import com.zensatra.wallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.wallpaper.utils.FileUtils;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.TimeUtils;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LocalVideoAdapter adapter;
    private ProgressBar progressBar;
    private String tag = getClass().getSimpleName();

    /**
     * Shared by requestPermission: a grant loads the videos, a denial finishes the host activity.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            loadVideos();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            getActivity().finish();
        }
    };

    /**
     * Inserts a header item (type 1) before the first item and before each item whose date key
     * differs from the previous one. Inserting at i pushes the current item to i + 1, where it is
     * visited again and compared with itself, so no second header appears. For A, B on different
     * months the result is H, A, H, B.
     */
    private void insertDateHeaders(List<LocalMediaItem> wallpaperItems) {
        LocalMediaItem prevItem = null;
        // size() is read again on each pass, so the loop walks over inserted headers too; an empty
        // list gets no header at all.
        for (int i = 0; i < wallpaperItems.size(); i++) {
            LocalMediaItem wallpaperItem = wallpaperItems.get(i);
            if (prevItem == null) {
                LocalMediaItem dateHeader = new LocalMediaItem();
                dateHeader.setItemType(1);
                dateHeader.setDate(wallpaperItem.getDate());
                wallpaperItems.add(i, dateHeader);
            } else if (TimeUtils.getDateKey(prevItem.getDate()) != TimeUtils.getDateKey(wallpaperItem.getDate())) {
                LocalMediaItem dateHeader = new LocalMediaItem();
                dateHeader.setItemType(1);
                dateHeader.setDate(wallpaperItem.getDate());
                wallpaperItems.add(i, dateHeader);
            }
            prevItem = wallpaperItem;
        }
    }

    @SuppressLint("CheckResult")
    private void loadVideos() {
        // A new adapter and layout manager are set on each call; the span lookup lets the adapter
        // choose each position's span, for headers and videos alike.
        adapter = new LocalVideoAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.spanSizeFor(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        Observable.create(new ObservableOnSubscribe<List<LocalMediaItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalMediaItem>> e) throws IOException {
                // Checked at subscribe time on the IO thread; a finishing or detached host
                // completes the stream without emitting, so the progress bar stays shown.
                if (getActivity() == null || getActivity().isFinishing()) {
                    e.onComplete();
                } else {
                    List<LocalMediaItem> result = queryVideos();
                    e.onNext(result);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LocalMediaItem>>() {
            @Override
            public void accept(List<LocalMediaItem> wallpaperItems) {
                // Checked again on the main thread because the host may have gone away while the
                // query ran.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // An empty result, which also has no headers, shows empty_loacl_layout instead
                    // of data.
                    if (wallpaperItems != null && wallpaperItems.size() > 0) {
                        adapter.setNewData(wallpaperItems);
                    } else {
                        adapter.setEmptyView(R.layout.empty_loacl_layout, recyclerView);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors from queryVideos, including an IOException thrown in the emitter, surface
                // as a toast with their message; the progress bar is left visible.
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    @SuppressLint("NewApi")
    private void checkPermissionAndLoad() {
        // All three permissions must already be held to load directly; otherwise all three are
        // requested together.
        if (AndPermission.hasPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Permission has already been granted
            Log.d(tag, "READ permission is granted...");
            loadVideos();
        } else {
            // Read permission has not been granted yet. Request it directly.
            requestPermission();
        }
    }

    private void requestPermission() {
        // Request code 500 is handed back to permissionCallback's methods; when a rationale is
        // needed, AndPermission's stock dialog is shown with the given Rationale.
        AndPermission.with(this)
                .requestCode(500)
                .permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, @NonNull Rationale rationale) {
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                })
                .callback(permissionCallback)
                .start();
    }


    /**
     * Runs off the main thread, one thumbnail query per video. The activity is taken once, so a
     * detach while this runs ends it like a finishing activity does.
     */
    public List<LocalMediaItem> queryVideos() throws IOException {
        Activity activity = getActivity();
        if (activity == null) {
            // A detached fragment yields an empty list, which loadVideos shows as the empty view.
            return new ArrayList<>();
        }
        String[] thumbnailProjection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] videoProjection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        // Sorted by DATE_MODIFIED descending, which insertDateHeaders relies on to keep each
        // date's items adjacent.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        List<LocalMediaItem> videoInfos = new ArrayList<>();
        if (cursor != null) {
            // Stopping because the activity is finishing returns the videos read so far, still
            // with headers added.
            while (cursor.moveToNext() && !activity.isFinishing()) {
                LocalMediaItem videoInfo = new LocalMediaItem();
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                Cursor cursorThum = activity.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        thumbnailProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String thumbPath = null;
                if (cursorThum.moveToFirst()) {
                    thumbPath = cursorThum.getString(cursorThum.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    // A thumbnail row whose file is missing is regenerated from a video frame at
                    // the same path.
                    if (!ImageUtils.fileExists(thumbPath)) {
                        FileUtils.saveBitmap(ImageUtils.getVideoFrame(videoPath), thumbPath);
                    }
                } else {
                    // With no thumbnail row, a frame is saved in the app's private images
                    // directory, named by the current time in milliseconds.
                    thumbPath = activity.getDir("images", Context.MODE_PRIVATE).getPath() + File.separator + System.currentTimeMillis();
                    FileUtils.saveBitmap(ImageUtils.getVideoFrame(videoPath), thumbPath);
                }
                videoInfo.setThumbPath(thumbPath);
                // DATE_MODIFIED is in seconds; multiplying by 1000L gives milliseconds, e.g.
                // 1500000000 becomes 1500000000000, before TimeUtils formats the date string used
                // for grouping.
                videoInfo.setDate(TimeUtils.toDateString(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)) * 1000L));
                videoInfo.setVideoPath(videoPath);
                videoInfos.add(videoInfo);
                // Each thumbnail cursor is closed inside the loop, so only one is open at a time.
                cursorThum.close();

            }
            cursor.close();
        }
        // Headers are added after the cursor is closed, turning n videos into n rows plus one
        // header per date group.
        insertDateHeaders(videoInfos);
        return videoInfos;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_local_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.fragment_local_recyclerview);
        progressBar = view.findViewById(R.id.fragment_local_progressBar);
        // The toolbar in this shared layout is hidden inside the fragment.
        view.findViewById(R.id.common_toolbar).setVisibility(View.GONE);

        // Below API 23 permissions are granted at install, so videos load without a runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideos();
        } else {
            checkPermissionAndLoad();
        }
    }


    @Subscribe
    public void onRefreshMediaEvent(RefreshMediaEvent event) {
        // Waits 1000 ms before querying, then runs queryVideos again on an IO thread.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Observable.create(new ObservableOnSubscribe<List<LocalMediaItem>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<LocalMediaItem>> e) throws IOException {
                        List<LocalMediaItem> result = queryVideos();
                        e.onNext(result);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LocalMediaItem>>() {
                    @Override
                    public void accept(List<LocalMediaItem> wallpaperItems) {
                        // Replaces the whole list with the fresh one, headers included; unlike
                        // loadVideos it never switches to the empty view.
                        adapter.setNewData(wallpaperItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
            }
        }, 1000L);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enables BaseFragment's EventBus registration so onRefreshMediaEvent receives events.
        return true;
    }
}
