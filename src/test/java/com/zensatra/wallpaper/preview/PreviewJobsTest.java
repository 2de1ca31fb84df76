/*
 * Robolectric tests drive the video preview screens, the live-wallpaper engine and the video
 * editor against a StubServer that is reset before and after each test. Every activity is launched
 * through start(), which records its controller so tearDown can pause, stop and destroy them in
 * reverse order. While a test runs it is registered on EventBus, and the two subscriber methods
 * collect the like and media-refresh events the app posts. Results that arrive later are awaited
 * with waitFor, which polls a condition and idles the main looper until it holds or five seconds
 * pass. playable must be called for a video URL before any screen plays it, so the shadow
 * MediaPlayer accepts that source.
 */
package com.zensatra.wallpaper.preview;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.account.AccountTestBase;
import com.zensatra.wallpaper.activity.EditVideoInfoActivity;
import com.zensatra.wallpaper.activity.PreViewActivity;
import com.zensatra.wallpaper.activity.PreViewListActivity;
import com.zensatra.wallpaper.bean.event.OnLikeVideoEvent;
import com.zensatra.wallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.db.dao.AlbumStore;
import com.zensatra.wallpaper.fragment.MyLikeVideoFragment;
import com.zensatra.wallpaper.fragment.MyWorksFragment;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.service.VideoWallPaperService;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.FileUtils;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.widget.ImageTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Preview, live wallpaper and the video actions, against the server stand-in (seed users
 * 13800000001..3; Lin owns albums 1 and 2, Chen album 3 with videos 3 and 4).
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewJobsTest {

    /**
     * Account that login() writes into the session; the owner-only tests rely on it owning albums
     * 1 and 2 and video 1.
     */
    static final String LIN = "13800000001";

    /**
     * Reset on both sides of each test, so counters read at the start of a test, such as useNum
     * and downloadNum, and videos deleted by earlier tests do not carry over.
     */
    private StubServer server;
    /**
     * Filled only by start(), so any activity a test builds another way is not torn down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Tests wait on this list's size to know a like or unlike request has finished in the app.
     */
    private final List<OnLikeVideoEvent> likeEvents = new ArrayList<>();
    /**
     * The download test takes its first entry as the sign that the video file has been written.
     */
    private final List<RefreshMediaEvent> refreshEvents = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        // Registration lets the two @Subscribe methods below record events; it is undone first in
        // tearDown so a later test's events never reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Reversed so an activity started from another, such as a preview opened from the main
        // screen, is destroyed before the activity that launched it.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            // Every recorded controller went through setup(), so it is resumed and can take pause,
            // stop and destroy in this order.
            controller.pause().stop().destroy();
        }
        server.reset();
    }

    @Subscribe
    public void onLikeVideoEvent(OnLikeVideoEvent event) {
        likeEvents.add(event);
    }

    @Subscribe
    public void onRefreshMediaEvent(RefreshMediaEvent event) {
        refreshEvents.add(event);
    }

    @Test
    public void recommendedVideoIsPreviewedAndSetAsWallpaper() throws Exception {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // The grid is found by walking the view tree, and waiting for row 0 to be bound shows that
        // the first page of data has arrived and been laid out.
        final RecyclerView grid = recommendGrid(main.getWindow().getDecorView());
        waitFor("the recommend grid", () -> grid.findViewHolderForAdapterPosition(0) != null);
        WpVideo video = (WpVideo) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(0);
        // The count is read before the click so the last step can check that it rose by exactly
        // one.
        int used = server.video(video.getVideoId()).get("useNum").getAsInt();
        // Registered before the click because the preview starts preparing the URL as soon as it
        // opens.
        playable(video.getVideoUrl());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        final PreViewActivity preview = next(main, PreViewActivity.class);
        waitFor("the video to load", () -> preview.videoLoaded);
        View page = page(preview, 0);
        // The player's surface is expected as the first child of the page's video container.
        assertTrue(((ViewGroup) page.findViewById(R.id.videoview_container)).getChildAt(0) instanceof SurfaceView);
        page.findViewById(R.id.preview_button).performClick();

        // Pressing the button must store the URL as the wallpaper path, ask the system to pick
        // VideoWallPaperService as the live wallpaper, and finish the preview.
        assertEquals(video.getVideoUrl(), AppPrefs.getWallpaperPath());
        Intent ask = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
        assertEquals(new ComponentName(preview, VideoWallPaperService.class),
                ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(preview.isFinishing());
        // The use count is reported to the server asynchronously, so it is polled rather than
        // asserted at once.
        waitFor("useVideo on the stand-in", () -> server.video(video.getVideoId()).get("useNum").getAsInt() == used + 1);
    }

    @Test
    public void wallpaperPlaysStoredSettingsPausesOnDoubleTapAndDrawerStopsIt() throws Exception {
        String url = "http://www.app-server.example:8080/superplan/images/v3.mp4";
        playable(url);
        // Stored before the engine exists, because the assertions below expect the engine to pick
        // up the path and volume when its surface is created.
        AppPrefs.setWallpaperPath(url);
        AppPrefs.setWallpaperVolume(0.4f);
        VideoWallPaperService service = Robolectric.setupService(VideoWallPaperService.class);
        VideoWallPaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = new SurfaceView(service).getHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // Idling runs whatever the engine posted while creating its surface before it is made
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        engine.onVisibilityChanged(true);
        // The engine keeps its player in a private field, which is read by reflection so its
        // shadow can be inspected.
        MediaPlayer player = ReflectionHelpers.getField(engine, "mediaPlayer");
        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        assertEquals(DataSource.toDataSource(url), shadow.getDataSource());
        assertTrue(player.isLooping());
        // The shadow records the volume that was set; 0.4 is compared with a tolerance of 0.001
        // because it is a float.
        assertEquals(0.4f, shadow.getLeftVolume(), 0.001f);

        // With double-tap pause on, each double tap toggles the player: the first pauses it, the
        // second starts it again.
        doubleTap(engine);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadow.getState());
        doubleTap(engine);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        // Once the setting is off, a double tap must leave the player playing.
        AppPrefs.setWallpaperDoubleClickPause(false);
        doubleTap(engine);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());

        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // The main screen's stop button must release the engine's player (END state), clear the
        // stored path and show a toast.
        main.findViewById(R.id.main_stop_wallpaper).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertEquals("", AppPrefs.getWallpaperPath());
        assertEquals("已停用壁纸", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends two taps at (10, 10): the downs at t and t+100 ms and the ups at t+50 and t+150, so
     * the second tap falls inside the platform's double-tap timeout. Idling the main looper for a
     * second afterwards lets any delayed gesture callbacks run before the caller asserts.
     */
    private static void doubleTap(VideoWallPaperService.Engine engine) {
        long time = SystemClock.uptimeMillis();
        for (int tap = 0; tap < 2; tap++) {
            long down = time + tap * 100;
            engine.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            engine.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void likeThenUnlikeChangesTheCount() throws Exception {
        login();
        List<WpVideo> videos = albumVideos(3L);
        // Picks the first video of album 3 not yet liked: if video 0 is already liked, position 1
        // is used, and the next line checks that choice.
        int position = videos.get(0).getHasLike() ? 1 : 0;
        WpVideo video = videos.get(position);
        assertFalse(video.getHasLike());
        int likes = video.getLikeNum();
        PreViewListActivity preview = openList(3L, videos, position);
        ImageTextView like = page(preview, position).findViewById(R.id.preview_video_like);

        like.performClick();
        waitFor("the like", () -> likeEvents.size() == 1);
        // Checked on the test's own WpVideo, so this relies on the activity updating the same
        // object that was put into the intent extras.
        assertEquals(likes + 1, video.getLikeNum());
        // label reads the text child of the like button, which must show the new count.
        assertEquals(String.valueOf(likes + 1), label(like));
        assertTrue(likeEvents.get(0).isLike());
        assertEquals(video.getVideoId(), likeEvents.get(0).getVideoId());

        like.performClick();
        waitFor("the unlike", () -> likeEvents.size() == 2);
        // The unlike must bring both the model and the label back to the starting count.
        assertEquals(likes, video.getLikeNum());
        assertEquals(String.valueOf(likes), label(like));
        assertFalse(likeEvents.get(1).isLike());
    }

    @Test
    public void downloadSavesTheFileAndCountsIt() throws Exception {
        login();
        WpVideo video = albumVideos(3L).get(0);
        // Read before the click so the final wait can check for an increase of exactly one.
        int downloads = server.video(video.getVideoId()).get("downloadNum").getAsInt();
        PreViewListActivity preview = openList(3L, Collections.singletonList(video), 0);
        View download = page(preview, 0).findViewById(R.id.preview_video_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();

        // The refresh event is taken as the sign that the file has been written.
        waitFor("the download", () -> refreshEvents.size() == 1);
        // The expected file lies under FileUtils' root in douinwallpaper/videos and is named from
        // the video URL plus ".mp4".
        File file = new File(FileUtils.getRootPath() + "/douinwallpaper/videos",
                ImageUtils.getFileName(video.getVideoUrl()) + ".mp4");
        // File.length() is 0 for a missing file, so this also fails when nothing was saved.
        assertTrue(file.length() > 0);
        waitFor("downloadVideo on the stand-in",
                () -> server.video(video.getVideoId()).get("downloadNum").getAsInt() == downloads + 1);
    }

    @Test
    public void collectPutsTheVideoInAChosenAlbum() throws Exception {
        login();
        // Albums 1 and 2 must already be known as the user's own before the collect dialog lists
        // them.
        myAlbumsStored();
        List<WpVideo> videos = albumVideos(3L);
        PreViewListActivity preview = openList(3L, videos, 0);
        // The video menu stays hidden because album 3 does not belong to this user.
        assertEquals(View.GONE, page(preview, 0).findViewById(R.id.preview_video_menu).getVisibility());
        page(preview, 0).findViewById(R.id.preview_collect_video).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView albums = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Waiting for row 2 to be bound means all three rows exist.
        waitFor("the album rows", () -> albums.findViewHolderForAdapterPosition(2) != null);
        List<?> rows = ((BaseQuickAdapter<?, ?>) albums.getAdapter()).getData();
        // The first row carries album id 0, so the user's albums start at row 1.
        assertEquals(0L, (long) ((VideoAlbum) rows.get(0)).getAlbumId());
        // The order of albums 1 and 2 is not fixed: if row 1 is album 2 it is clicked, otherwise
        // row 2 is.
        int row = ((VideoAlbum) rows.get(1)).getAlbumId() == 2L ? 1 : 2;
        albums.findViewHolderForAdapterPosition(row).itemView.performClick();

        final Long videoId = videos.get(0).getVideoId();
        // Uses the non-throwing variant because a BooleanSupplier cannot throw checked exceptions.
        waitFor("the video in album 2", () -> ids(albumVideosQuietly(2L)).contains(videoId));
    }

    @Test
    public void ownerRemovesAVideoFromTheAlbum() throws Exception {
        login();
        myAlbumsStored();
        List<WpVideo> videos = albumVideos(1L);
        final int size = videos.size();
        final Long removed = videos.get(0).getVideoId();
        final PreViewListActivity preview = openList(1L, videos, 0);
        View menu = page(preview, 0).findViewById(R.id.preview_video_menu);
        // The menu is shown here because album 1 belongs to the user.
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();

        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor("the menu", () -> items.findViewHolderForAdapterPosition(1) != null);
        // Menu item 1 opens a confirmation dialog, whose positive button is pressed after the
        // looper has shown it.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        final RecyclerView pages = preview.findViewById(R.id.preview_recyclerview);
        // The list of pages must shrink by one, and the server must stop listing the removed
        // video.
        waitFor("the shorter list", () -> pages.getAdapter().getItemCount() == size - 1);
        assertFalse(ids(albumVideos(1L)).contains(removed));
        waitFor("the next video to load", () -> preview.videoLoaded);
    }

    @Test
    public void ownerDeletesTheirVideoFromItsEditor() throws Exception {
        login();
        final List<String> liked = new ArrayList<>();
        // Liking video 1 straight through RequestApi puts it in the liked tab; a body code of "1"
        // marks the request as succeeded.
        RequestApi.likeVideo(RuntimeEnvironment.getApplication(), 1L, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                liked.add(data.getBody().getCode());
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
        waitFor("my like of video 1", () -> liked.contains("1"));
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        final RecyclerView works = AccountTestBase.fragment(main, MyWorksFragment.class).getView().findViewById(R.id.common_refresh_recyclerview);
        final RecyclerView likes = AccountTestBase.fragment(main, MyLikeVideoFragment.class).getView().findViewById(R.id.common_refresh_recyclerview);
        final AlbumStore store = new AlbumStore(RuntimeEnvironment.getApplication());
        // All four must hold before the click: album 1 known as the user's, video 1 listed in both
        // tabs, and its works row bound so it can be clicked.
        waitFor("video 1 in both tabs", () -> store.isMyAlbum(1L) && ids(works).contains(1L) && ids(likes).contains(1L)
                && works.findViewHolderForAdapterPosition(ids(works).indexOf(1L)) != null);
        // The URL is taken from the server's record, since the works list shows that same video.
        playable(server.video(1L).get("videoUrl").getAsString());
        works.findViewHolderForAdapterPosition(ids(works).indexOf(1L)).itemView.performClick();
        final PreViewActivity preview = next(main, PreViewActivity.class);
        waitFor("the video to load", () -> preview.videoLoaded);
        page(preview, 0).findViewById(R.id.preview_video_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor("the menu", () -> items.findViewHolderForAdapterPosition(0) != null);
        // Menu item 0 on the user's own video opens EditVideoInfoActivity.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        final EditVideoInfoActivity edit = next(preview, EditVideoInfoActivity.class);

        // The first delete is cancelled with the negative button, so the editor must stay open and
        // the server must still have the video.
        edit.findViewById(R.id.edit_video_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertTrue(server.video(1L) != null);

        // The second delete is confirmed, so the editor closes, the server drops the video, and
        // both tabs lose it without a restart.
        edit.findViewById(R.id.edit_video_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the editor to close", edit::isFinishing);
        assertTrue(server.video(1L) == null);
        assertFalse(ids(works).contains(1L));
        assertFalse(ids(likes).contains(1L));
    }

    // ---- helpers ----

    static void login() {
        // Saves a logged-in session for LIN, then reloads PreferenceStore before any screen or
        // request reads it.
        PreferenceStore.saveSession(true, LIN, "", "Lin", "", "", "");
        PreferenceStore.reload();
    }

    /** My page fills the store of my albums when the app starts. */
    private void myAlbumsStored() throws Exception {
        // Starting the main screen is what fills the album store, so this waits until both of the
        // user's albums are in it.
        start(Robolectric.buildActivity(MainActivity.class));
        final AlbumStore store = new AlbumStore(RuntimeEnvironment.getApplication());
        waitFor("my albums in the store", () -> store.isMyAlbum(1L) && store.isMyAlbum(2L));
    }

    /**
     * Registers every URL in the list, since the screen may prepare pages other than the one at
     * position. It then opens the list the way the app does, with the list, start position, media
     * type and album id as extras, and returns once the first video has loaded.
     */
    private PreViewListActivity openList(Long albumId, List<WpVideo> videos, int position) throws Exception {
        for (WpVideo video : videos) {
            playable(video.getVideoUrl());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreViewListActivity.class)
                .putExtra(IntentKeys.VIDEO_LIST, (Serializable) videos)
                .putExtra(IntentKeys.POSITION, position)
                .putExtra(IntentKeys.MEDIA_TYPE, 1)
                .putExtra(IntentKeys.ALBUM_ID, albumId);
        final PreViewListActivity preview = start(Robolectric.buildActivity(PreViewListActivity.class, intent));
        waitFor("the video to load", () -> preview.videoLoaded);
        return preview;
    }

    static void playable(String path) {
        // MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay; without registered
        // info the shadow player rejects the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    static View page(PreViewListActivity preview, int position) {
        RecyclerView pages = preview.findViewById(R.id.preview_recyclerview);
        // The holder exists only once that position has been laid out; otherwise this throws a
        // NullPointerException.
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(ImageTextView view) {
        // Child 1 of the ImageTextView is the text part; child 0 is not read.
        return text(view.getChildAt(1));
    }

    static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /**
     * Searches depth first and returns the first RecyclerView with the common list id whose
     * adapter class is named RecommendAdapter, or null. The name check is needed because other
     * tabs use the same list id.
     */
    private static RecyclerView recommendGrid(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.common_refresh_recyclerview
                && ((RecyclerView) view).getAdapter().getClass().getSimpleName().equals("RecommendAdapter")) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recommendGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<WpVideo> albumVideos(Long albumId) throws Exception {
        final List<List<WpVideo>> answer = new ArrayList<>();
        // Only onSuccess stores a result, so a failed request surfaces as a waitFor timeout naming
        // the album.
        RequestApi.getAlbumVideos(RuntimeEnvironment.getApplication(), albumId, new RequestApi.AlbumVideosCallback() {
            @Override
            public void onSuccess(AlbumVideoListRspData data) {
                answer.add(data.getBody().getVideos());
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
        waitFor("album " + albumId + "'s videos", () -> !answer.isEmpty());
        return answer.get(0);
    }

    /**
     * Turns the checked exception into an AssertionError so it can be called from a waitFor
     * condition.
     */
    private static List<WpVideo> albumVideosQuietly(Long albumId) {
        try {
            return albumVideos(albumId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<Long> ids(RecyclerView list) {
        // Reads the adapter's live data list and assumes every item is a WpVideo.
        return ids((List<WpVideo>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    private static List<Long> ids(List<WpVideo> videos) {
        List<Long> ids = new ArrayList<>();
        for (WpVideo video : videos) {
            ids.add(video.getVideoId());
        }
        return ids;
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the activity last started, checks that it targets the expected class,
        // and starts that activity from the same intent so its extras arrive unchanged.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(type, intent));
    }

    <T extends Activity> T start(ActivityController<T> controller) {
        // setup() takes the activity through create, start, resume and visible, which is the state
        // tearDown expects.
        controllers.add(controller);
        return controller.setup().get();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is five seconds from the first call. The condition is checked before
        // anything else, so one that already holds returns without idling; otherwise each round
        // idles the main looper to run posted callbacks, then sleeps 20 ms so work on other
        // threads can finish, which gives roughly 250 rounds before the assertion fails.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
