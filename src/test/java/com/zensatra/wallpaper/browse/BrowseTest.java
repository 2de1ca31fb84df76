/*
 * Starts MainActivity and the activities it opens under Robolectric against StubServer's seed
 * data, and checks the home, recommend, category and selected pages: what each list shows, paging,
 * and which intent each tap starts. The static helpers waitFor, startMain, fragment and adapterOf
 * are also used by AppActionsTest. Server data arrives asynchronously, so each check of loaded
 * content goes through waitFor, which pumps the main looper until its condition holds. One test
 * rewrites static URL fields in ApiUrls to force failures and restores them in finally, because
 * those fields are shared by every test in the JVM.
 */
package com.zensatra.wallpaper.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.ApiUrls;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.ClassificationDetailActivity;
import com.zensatra.wallpaper.activity.PreViewActivity;
import com.zensatra.wallpaper.activity.PreViewListActivity;
import com.zensatra.wallpaper.activity.RecommendMoreActivity;
import com.zensatra.wallpaper.activity.VipMoreActivity;
import com.zensatra.wallpaper.adapter.FragmentAdapter;
import com.zensatra.wallpaper.bean.model.ClassificationBean;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.UploadVideoRspData;
import com.zensatra.wallpaper.fragment.ClassificationFragment;
import com.zensatra.wallpaper.fragment.HomeFragment;
import com.zensatra.wallpaper.fragment.MineFragment;
import com.zensatra.wallpaper.fragment.RecommendVideoFragment;
import com.zensatra.wallpaper.fragment.SelectedFragment;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.PreferenceStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Start, home, recommend, categories and selected pages against the server stand-in (seed data). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Polls for up to five seconds, idling the main looper between checks so callbacks posted from
     * network threads run, then sleeping 20 ms to let those threads progress. The condition is
     * asserted once more after the loop, so one that becomes true right at the deadline still
     * passes, and one that never does fails with the message timed out.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of the given class, or fails the test if none matches, so callers
     * do not depend on the order of a fragment manager's list.
     */
    static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static BaseQuickAdapter<?, ?> adapterOf(View root, int recyclerId) {
        // Assumes the view with that id is a RecyclerView holding a BaseQuickAdapter; any other
        // view or adapter throws ClassCastException.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Resetting before every test means uploads made by one test are gone in the next.
        server.reset();
    }

    @AfterClass
    public static void putSeedBack() {
        // Runs once after the class so later test classes see the seed again.
        StubServer.start().reset();
    }

    @Test
    public void startShowsThreePagesStoresParamsAndBackClosesDrawer() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        // The pager holds three pages in a fixed order: home, selected and mine.
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof SelectedFragment);
        assertTrue(adapter.getItem(2) instanceof MineFragment);
        // Launch fetches parameters from the server; a non-empty plan APK URL in AppPrefs shows
        // they arrived and were stored.
        waitFor(() -> !AppPrefs.getPlanApkUrl().isEmpty());

        // The selected tab moves the pager to page 1; the test then returns to page 0, where the
        // home drawer lives.
        main.findViewById(R.id.main_tab_selected).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        HomeFragment home = (HomeFragment) adapter.getItem(0);
        // The drawer only slides while frames are drawn, so drawFrames runs before each check of
        // its state.
        main.findViewById(R.id.home_drawerlayout_switch).performClick();
        drawFrames(main);
        assertTrue(home.isDrawerOpen());
        // Back with the drawer open closes the drawer and must not finish the activity.
        main.onBackPressed();
        drawFrames(main);
        assertFalse(home.isDrawerOpen());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeBannerAndRecommendGridFillAndLoadPageTwo() throws Exception {
        // Three more videos than the seed's ten make a second page of the 12 a page.
        PreferenceStore.saveSession(true, "13800000001", "", "", "", "", "");
        // A saved session lets uploadVideo run as a user; only successes raise the counter, so a
        // failed upload makes the wait below time out.
        final AtomicInteger uploaded = new AtomicInteger();
        for (int i = 0; i < 3; i++) {
            RequestApi.uploadVideo(RuntimeEnvironment.getApplication(), null, "t" + i, "d", "http://www.app-server.example:8080/superplan/images/v1.mp4",
                    "http://www.app-server.example:8080/superplan/images/red.png", new RequestApi.UploadVideoCallback() {
                        @Override
                        public void onSuccess(UploadVideoRspData data) {
                            uploaded.incrementAndGet();
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                        }
                    });
        }
        waitFor(() -> uploaded.get() == 3);
        // The session is cleared after the uploads so the pages below load without a signed-in
        // user.
        PreferenceStore.clearUser();

        MainActivity main = startMain();
        HomeFragment home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        final View banner = home.getView().findViewById(R.id.banner);
        // The title view only exists once the banner has an item, so its presence means the albums
        // arrived.
        waitFor(() -> banner.findViewById(R.id.banner_title) != null);
        TextView bannerTitle = banner.findViewById(R.id.banner_title);
        Set<String> recommended = new HashSet<>();
        // Albums 1 to 3 are the seed's recommended ones; the banner must show one of them, and
        // which one is not checked.
        for (long id = 1; id <= 3; id++) {
            recommended.add(server.album(id).get("albumName").getAsString());
        }
        assertTrue(recommended.contains(bannerTitle.getText().toString()));

        RecommendVideoFragment recommend = fragment(home.getChildFragmentManager().getFragments(), RecommendVideoFragment.class);
        final RecyclerView grid = recommend.getView().findViewById(R.id.common_refresh_recyclerview);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The first page holds 12 of the 13 videos.
        waitFor(() -> adapter.getData().size() == 12);
        // Scrolling to the last item triggers loading more, which fetches page two with the one
        // remaining video, giving 13.
        grid.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 13);
        Set<Long> shown = new HashSet<>();
        for (Object video : adapter.getData()) {
            shown.add(((WpVideo) video).getVideoId());
        }
        Set<Long> all = new HashSet<>();
        // The snapshot lists every video the server holds, seed and uploads, so set equality shows
        // the two pages together cover exactly those videos.
        for (JsonElement video : server.snapshot().getAsJsonArray("videos")) {
            all.add(video.getAsJsonObject().get("videoId").getAsLong());
        }
        assertEquals(all, shown);

        grid.scrollToPosition(0);
        // Scrolling back and idling lays out position 0; findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent carries the id of the tapped first video.
        assertEquals(((WpVideo) adapter.getData().get(0)).getVideoId().longValue(), preview.getLongExtra(IntentKeys.VIDEO_ID, -1));
    }

    @Test
    public void categoryGridOpensItsVideosAndThePreviewList() throws Exception {
        MainActivity main = startMain();
        HomeFragment home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        ClassificationFragment categories = fragment(home.getChildFragmentManager().getFragments(), ClassificationFragment.class);
        final RecyclerView grid = categories.getView().findViewById(R.id.classification_rv);
        // Both counts are needed: items in the adapter, and child views laid out, so the view
        // holder looked up below exists.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        int position = -1;
        List<?> beans = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // If no bean has id 102, position stays -1, no view holder is found and the click below
        // throws.
        for (int i = 0; i < beans.size(); i++) {
            if (((ClassificationBean) beans.get(i)).getClassificationId() == 102) {
                position = i;
            }
        }
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(102, open.getIntExtra(IntentKeys.CLASSIFICATION_ID, 0));

        // Built from the captured intent, so the detail screen gets the category id the grid
        // passed.
        ClassificationDetailActivity detail = Robolectric.buildActivity(ClassificationDetailActivity.class, open).setup().get();
        assertEquals("风景", detail.getTitle().toString());
        final BaseQuickAdapter<?, ?> adapter = adapterOf(detail.getWindow().getDecorView(), R.id.common_refresh_recyclerview);
        waitFor(() -> adapter.getData().size() > 0);
        // The seed's videos of category 102.
        Set<Long> expected = new HashSet<>(Arrays.asList(1L, 3L, 5L, 9L));
        Set<Long> shown = new HashSet<>();
        for (Object video : adapter.getData()) {
            shown.add(((WpVideo) video).getVideoId());
        }
        assertEquals(expected, shown);

        RecyclerView videos = detail.findViewById(R.id.common_refresh_recyclerview);
        // Tapping the second row opens the preview list with the category id, the tapped position
        // 1 and all four videos of the category.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreViewListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(102, list.getIntExtra(IntentKeys.CATEGORY_ID, 0));
        assertEquals(1, list.getIntExtra(IntentKeys.POSITION, -1));
        assertEquals(expected.size(), ((List<?>) list.getSerializableExtra(IntentKeys.VIDEO_LIST)).size());
    }

    @Test
    public void selectedPageShowsWeeklyRecommendedAndVipAlbums() throws Exception {
        MainActivity main = startMain();
        SelectedFragment selected = fragment(main.getSupportFragmentManager().getFragments(), SelectedFragment.class);
        final View page = selected.getView();
        final BaseQuickAdapter<?, ?> vip = adapterOf(page, R.id.common_refresh_recyclerview);
        waitFor(() -> vip.getData().size() > 0);
        TextView weekly = page.findViewById(R.id.weekly_title);
        // The weekly block's parent must be visible, which happens once a weekly album arrived.
        assertEquals(View.VISIBLE, ((View) page.findViewById(R.id.weekly_layout).getParent()).getVisibility());
        assertTrue(names(1, 2, 3).contains(weekly.getText().toString()));
        // Names come from the server's seed albums and are compared as sets: recommended are
        // albums 1 to 3, VIP are 3 and 4, so album 3 appears in both lists.
        assertEquals(names(1, 2, 3), albumNames(adapterOf(page, R.id.recommend_rv).getData()));
        assertEquals(names(3, 4), albumNames(vip.getData()));
    }

    @Test
    public void moreOpensPagedRecommendAndVipLists() throws Exception {
        MainActivity main = startMain();
        View page = fragment(main.getSupportFragmentManager().getFragments(), SelectedFragment.class).getView();
        // Each more button starts its own activity; the intents are captured here and built below.
        page.findViewById(R.id.recommend_more).performClick();
        Intent recommendIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendMoreActivity.class.getName(), recommendIntent.getComponent().getClassName());
        page.findViewById(R.id.vip_more).performClick();
        Intent vipIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(VipMoreActivity.class.getName(), vipIntent.getComponent().getClassName());

        // Each list screen is built from its captured intent and must show the same albums as the
        // selected page.
        Activity recommendMore = Robolectric.buildActivity(RecommendMoreActivity.class, recommendIntent).setup().get();
        final BaseQuickAdapter<?, ?> recommend = adapterOf(recommendMore.getWindow().getDecorView(), R.id.recommend_more_rv);
        waitFor(() -> recommend.getData().size() > 0);
        assertEquals(names(1, 2, 3), albumNames(recommend.getData()));

        Activity vipMore = Robolectric.buildActivity(VipMoreActivity.class, vipIntent).setup().get();
        RecyclerView vipList = vipMore.findViewById(R.id.vip_more_rv);
        final BaseQuickAdapter<?, ?> vip = (BaseQuickAdapter<?, ?>) vipList.getAdapter();
        waitFor(() -> vip.getData().size() > 0);
        assertEquals(names(3, 4), albumNames(vip.getData()));
        // Tapping the first VIP album passes it as a serializable extra; the albums are compared
        // by id.
        vipList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent album = shadowOf(vipMore).getNextStartedActivity();
        VideoAlbum opened = (VideoAlbum) album.getSerializableExtra(IntentKeys.VIDEO_ALBUM);
        assertEquals(((VideoAlbum) vip.getData().get(0)).getAlbumId(), opened.getAlbumId());
    }

    @Test
    public void spinnersStopWhenTheServerFailsOrRefuses() throws Exception {
        // Both static fields are saved so finally can restore them for the tests that follow.
        String albumUrl = ApiUrls.AlbumApi.albumUrl;
        String videoListMethod = ApiUrls.VideoApi.findSelectedVideoListMethod;
        try {
            // A path the server does not serve: the home albums fail with HTTP 404.
            ApiUrls.AlbumApi.albumUrl = ApiUrls.baseUrl + "superplan/wallpaper/none.do";
            // With albumUrl pointing at an unserved path the selected page's album request fails,
            // and its spinner must still stop.
            MainActivity main = startMain();
            final SwipeRefreshLayout selected = fragment(main.getSupportFragmentManager().getFragments(), SelectedFragment.class)
                    .getView().findViewById(R.id.common_refresh);
            waitFor(() -> !selected.isRefreshing());

            HomeFragment home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
            View recommend = fragment(home.getChildFragmentManager().getFragments(), RecommendVideoFragment.class).getView();
            // The recommend grid uses a different request, so it still loads the seed's ten
            // videos.
            waitFor(() -> adapterOf(recommend, R.id.common_refresh_recyclerview).getData().size() == 10);
            // A video call without a video: the server answers with a code other than 1.
            ApiUrls.VideoApi.findSelectedVideoListMethod = ApiUrls.VideoApi.likeVideoMethod;
            final SwipeRefreshLayout refresh = recommend.findViewById(R.id.common_refresh);
            // With the list method swapped for the like method, the refresh reaches a call that
            // answers with a code other than 1; the spinner must stop and the ten videos stay.
            pullToRefresh(refresh);
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(10, adapterOf(recommend, R.id.common_refresh_recyclerview).getData().size());
        } finally {
            ApiUrls.AlbumApi.albumUrl = albumUrl;
            ApiUrls.VideoApi.findSelectedVideoListMethod = videoListMethod;
        }
    }

    /** What a finished pull does: the spinner shows and the layout's refresh listener runs. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout; reading it by reflection
        // lets the test call the page's own listener. A library whose field has another name makes
        // getDeclaredField throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first, as a real swipe would leave it, so the listener's own stop is
        // what the caller waits for.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The drawer slides while the screen is drawn: draw a second's frames. */
    private static void drawFrames(Activity activity) {
        // Sixty draws each followed by 16 ms of looper time advance the clock 960 ms, enough for
        // the drawer's slide to finish.
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Reads each album's name from the server's seed, so expectations follow the seed data rather
     * than literals.
     */
    private Set<String> names(long... albumIds) {
        Set<String> names = new HashSet<>();
        for (long id : albumIds) {
            names.add(server.album(id).get("albumName").getAsString());
        }
        return names;
    }

    private static Set<String> albumNames(List<?> albums) {
        List<String> names = new ArrayList<>();
        for (Object album : albums) {
            names.add(((VideoAlbum) album).getAlbumName());
        }
        // Duplicates would collapse in the set, so list and set sizes are compared first: names a,
        // b, a give a list of 3 and a set of 2 and fail.
        assertEquals("no album twice", new HashSet<>(names).size(), names.size());
        return new HashSet<>(names);
    }
}
