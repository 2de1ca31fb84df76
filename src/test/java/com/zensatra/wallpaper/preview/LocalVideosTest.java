/*
 * Checks the local-videos screen with a ContentProvider registered under MediaStore's authority,
 * so the screen's queries read three fixed videos with paths in the app's cache folder. The first
 * test goes from the drawer through the list and preview to setting a wallpaper; the second posts
 * RefreshMediaEvent to reload the list, once where a thumbnail frame cannot be written and once
 * after the screen is destroyed. setUp sets the default time zone to UTC so month headers do not
 * depend on the machine, and tearDown restores it and destroys every activity started through
 * start, newest first.
 */
package com.zensatra.wallpaper.preview;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.LocalMediaItem;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.LocalVideoActivity;
import com.zensatra.wallpaper.activity.PreViewListActivity;
import com.zensatra.wallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.IntentKeys;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static com.zensatra.wallpaper.preview.PreviewJobsTest.page;
import static com.zensatra.wallpaper.preview.PreviewJobsTest.playable;
import static com.zensatra.wallpaper.preview.PreviewJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer → local videos: the device's videos (a MediaStore filled here) under month headers, and a
 * tap that previews one and sets it as the wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {

    /**
     * One day in seconds, 86400, matching the seconds of NOON.
     */
    private static final long DAY = 24 * 3600;
    /** 2019-03-07 12:00 UTC in seconds. */
    private static final long NOON = 1551960000L;

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final TimeZone zone = TimeZone.getDefault();

    /** Three videos, newest first: two of one month on different days, one of the month before. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Robolectric builds the provider itself, so the folder reaches it through this static
         * field, which the second test also changes mid-test.
         */
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so each row must match it in count and
            // order: two values for the thumbnail query, four for the video query.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI)) {
                // The id is the text after the first equals sign of the selection, so a selection
                // ending in =2 gives id 2 and a path ending in thumb2.jpg.
                String id = selection.substring(selection.indexOf('=') + 1);
                cursor.addRow(new Object[]{new File(dir, "thumb" + id + ".jpg").getPath(), id});
            } else {
                // The last column is in seconds: video 1 is an hour after NOON, video 2 two days
                // earlier on 5 March, video 3 ten days earlier on 25 February, giving two months.
                cursor.addRow(new Object[]{1, video(1), 5000, NOON + 3600});
                cursor.addRow(new Object[]{2, video(2), 5000, NOON - 2 * DAY});
                cursor.addRow(new Object[]{3, video(3), 5000, NOON - 10 * DAY});
            }
            return cursor;
        }

        static String video(int id) {
            return new File(dir, "video" + id + ".mp4").getPath();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        // Reversed so the last started activity is destroyed first, before the MainActivity that
        // opened it.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        TimeZone.setDefault(zone);
    }

    @Before
    public void setUp() throws Exception {
        // In UTC the three times fall on the days computed from NOON, so the headers read March
        // and February 2019.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        StubServer.start();
        FakeMediaStore.dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Thumbnail files exist for all three ids, so the first load finds a thumbnail for each
        // video.
        for (int id = 1; id <= 3; id++) {
            new File(FakeMediaStore.dir, "thumb" + id + ".jpg").createNewFile();
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Granting these permissions lets the screen read storage without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void drawerLocalVideosAreGroupedByMonthAndPreviewed() throws Exception {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.main_local_video).performClick();
        LocalVideoActivity local = start(Robolectric.buildActivity(LocalVideoActivity.class, shadowOf(main).getNextStartedActivity()));
        final RecyclerView list = local.findViewById(R.id.fragment_local_recyclerview);
        // Five items are the three videos plus two month headers.
        waitFor("the local videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        List<Integer> types = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            types.add(((LocalMediaItem) item).getItemType());
        }
        // Type 1 marks a header and 0 a video: the March header, videos 1 and 2, the February
        // header, then video 3.
        assertEquals(Arrays.asList(1, 0, 0, 1, 0), types);
        // Waiting until the last row is laid out makes every view holder below non-null.
        waitFor("the rows", () -> list.findViewHolderForAdapterPosition(4) != null);
        assertEquals("2019 三月", PreviewJobsTest.text(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("2019 二月", PreviewJobsTest.text(list.findViewHolderForAdapterPosition(3).itemView));

        // Position 2 is video 2; headers are left out of the list passed on, so it becomes index 1
        // of three videos.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        android.content.Intent intent = shadowOf(local).getNextStartedActivity();
        assertEquals(PreViewListActivity.class.getName(), intent.getComponent().getClassName());
        List<?> videos = (List<?>) intent.getSerializableExtra(IntentKeys.VIDEO_LIST);
        assertEquals(3, videos.size());
        assertEquals(1, intent.getIntExtra(IntentKeys.POSITION, -1));
        String path = ((WpVideo) videos.get(1)).getVideoUrl();
        assertEquals(FakeMediaStore.video(2), path);

        playable(path);
        final PreViewListActivity preview = start(Robolectric.buildActivity(PreViewListActivity.class, intent));
        // videoLoaded is read from the activity after the local file has loaded, before its button
        // is pressed.
        waitFor("the local video to load", () -> preview.videoLoaded);
        // The button on page 1 sets that video as the wallpaper, so its path is stored in
        // AppPrefs.
        page(preview, 1).findViewById(R.id.preview_button).performClick();
        assertEquals(path, AppPrefs.getWallpaperPath());
    }

    @Test
    public void refreshTellsAFrameThatCannotBeSavedAndSkipsAClosedScreen() throws Exception {
        ActivityController<LocalVideoActivity> controller = Robolectric.buildActivity(LocalVideoActivity.class);
        final RecyclerView list = start(controller).findViewById(R.id.fragment_local_recyclerview);
        waitFor("the local videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);

        // After a download the videos are read again. Video 1 has lost its thumbnail, and its
        // frame can't be saved there: a file stands where the thumbnails' folder should be.
        File blocked = new File(FakeMediaStore.dir, "blocked");
        // blocked is a plain file; with dir pointing at it, video 1's thumbnail path is missing
        // and nothing can be written beneath it.
        blocked.createNewFile();
        FakeMediaStore.dir = blocked;
        // A frame for video 1 at time 1 gives the screen a bitmap to try to save as the missing
        // thumbnail.
        ShadowMediaMetadataRetriever.addFrame(FakeMediaStore.video(1), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        EventBus.getDefault().post(new RefreshMediaEvent());
        // Advancing the clock a second runs delayed work, and the wait then sees the toast telling
        // of the failed save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the failure told", () -> ShadowToast.getTextOfLatestToast() != null);

        // A refresh whose screen closes before it runs reads nothing and tells nothing.
        FakeMediaStore.dir = blocked.getParentFile();
        ShadowToast.reset();
        EventBus.getDefault().post(new RefreshMediaEvent());
        // Removed from the list so tearDown does not destroy this controller a second time.
        controllers.remove(controller);
        // The activity is destroyed before the looper runs the posted refresh, so the refresh
        // finds its screen closed.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sleep gives any background thread time to post a result, and the idle after it runs
        // that result, so a null toast means nothing was told.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private <T extends android.app.Activity> T start(ActivityController<T> controller) {
        // Each controller is recorded so tearDown can destroy it, even when the test fails.
        controllers.add(controller);
        return controller.setup().get();
    }
}
