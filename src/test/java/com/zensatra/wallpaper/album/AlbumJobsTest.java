/*
 * Follows the app's album screens from the list on MainActivity's "my page" into an album, then
 * through collecting, editing, deleting, uploading and managing words, checking each step against
 * StubServer's JSON snapshot. Every activity is built through start(), which records its
 * controller, so tearDown can pause, stop and destroy them in reverse order. next() consumes the
 * intent the previous screen queued and builds the target screen from it. Asynchronous replies are
 * awaited by waitFor, which idles the main looper in a loop with a five-second limit. The server
 * is reset before and after each test, so seeded ids such as albums 1 to 3 and video 5 are the
 * same in every test.
 */
package com.zensatra.wallpaper.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.AlbumWordActivity;
import com.zensatra.wallpaper.activity.EditVideoAlbumActivity;
import com.zensatra.wallpaper.activity.ImportWordsActivity;
import com.zensatra.wallpaper.activity.PreViewListActivity;
import com.zensatra.wallpaper.activity.VideoAlbumDetailActivity;
import com.zensatra.wallpaper.activity.VideoAlbumUploadActivity;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WordBean;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.FindWpVideoRspBean;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.fragment.MyWorksFragment;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album jobs from the app's start: my page → an album → its videos, collect, edit, delete,
 * upload and words; against the server stand-in (seed users 13800000001..3).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    /**
     * Seed user ids. login() also stores each one as the session user name.
     */
    private static final String LIN = "13800000001";
    private static final String CHEN = "13800000002";
    private static final String WANG = "13800000003";

    private StubServer server;
    /**
     * Every controller built through start(), so tearDown can close each activity it opened.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The MainActivity opened by openFromMyPage. openRow, myAlbum and fragmentOf read its views,
     * so they need openFromMyPage first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = StubServer.start();
        // reset restores seed data, so one test's changes never reach the next.
        server.reset();
    }

    @After
    public void tearDown() {
        // Reversing closes later screens, such as an editor opened over an album, before the
        // screens that opened them.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.reset();
    }

    @Test
    public void albumShowsVideosAndCountAndIsCollected() throws Exception {
        // Lin collected Chen's album 3 (videos 3 and 4): it is on her page among collected albums.
        VideoAlbumDetailActivity detail = openFromMyPage(LIN, 3L);
        final RecyclerView videos = detail.findViewById(R.id.album_detail_recyclerview);
        final TextView count = detail.findViewById(R.id.album_detail_videonums);
        // Matching the leading number and a space means "2 " cannot match "20".
        waitFor("videos and count", () -> videos.getAdapter().getItemCount() == 2 && count.getText().toString().startsWith("2 "));
        // Owner controls are hidden because Lin does not own album 3.
        assertEquals(View.GONE, detail.findViewById(R.id.album_detail_owner_layout).getVisibility());

        // Position 1 may not be bound yet even after the adapter reports two items.
        waitFor("a video cell", () -> videos.findViewHolderForAdapterPosition(1) != null);
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreViewListActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the album id as a serializable Long and the tapped position, 1.
        assertEquals(3L, preview.getSerializableExtra(IntentKeys.ALBUM_ID));
        assertEquals(1, preview.getIntExtra(IntentKeys.POSITION, -1));

        final ImageView collect = detail.findViewById(R.id.album_detail_collect);
        // Album 3 starts collected, so the first click uncollects it. Each wait needs both the
        // server's albumCollects list and the heart icon's resource to change.
        collect.performClick();
        waitFor("uncollected", () -> !collects(LIN).contains(new JsonPrimitive(3))
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_black_28dp);
        collect.performClick();
        waitFor("collected", () -> collects(LIN).contains(new JsonPrimitive(3))
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_red_28dp);
    }

    @Test
    public void ownerRenamesAlbumAndChangesCover() throws Exception {
        VideoAlbumDetailActivity detail = openFromMyPage(LIN, 1L);
        detail.findViewById(R.id.album_detail_edit).performClick();
        EditVideoAlbumActivity edit = next(detail, EditVideoAlbumActivity.class);

        // A picked file that is gone by the time it is sent: the server refuses the empty upload.
        edit.findViewById(R.id.edit_album_cover).performClick();
        // The file is never created, so the upload that follows has no bytes to send.
        pick(edit, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        waitFor("the refusal", () -> edit.getString(R.string.album_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the album keeps its seed cover ending in /blue.png.
        assertTrue(server.album(1).get("thumbUrl").getAsString().endsWith("/blue.png"));

        edit.findViewById(R.id.edit_album_cover).performClick();
        pick(edit, file("cover.png", new byte[]{1, 2, 3}));
        waitFor("cover on the stand-in", () -> !server.album(1).get("thumbUrl").getAsString().endsWith("/blue.png"));
        // The new cover URL is kept for comparison with the row on my albums list.
        String cover = server.album(1).get("thumbUrl").getAsString();
        assertTrue(cover.endsWith(".png"));

        ((EditText) edit.findViewById(R.id.edit_album_name)).setText("");
        edit.findViewById(R.id.edit_album_save).performClick();
        // A single idle is used instead of waitFor because nothing should happen. A finished
        // screen here would mean the empty name had been sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("an empty name is not sent", edit.isFinishing());

        ((EditText) edit.findViewById(R.id.edit_album_name)).setText("Night lights");
        edit.findViewById(R.id.edit_album_save).performClick();
        // Finishing the editor is how a successful save shows.
        waitFor("saved", edit::isFinishing);
        assertEquals("Night lights", server.album(1).get("albumName").getAsString());

        // My albums list and the album screen follow both changes.
        VideoAlbum row = myAlbum(1L);
        // These checks run without waiting, so the list row and the album screen must already hold
        // the new name and cover when the editor finishes.
        assertEquals("Night lights", row.getAlbumName());
        assertEquals(cover, row.getThumbUrl());
        assertEquals("Night lights", ((TextView) detail.findViewById(R.id.album_detail_name)).getText().toString());
    }

    @Test
    public void ownerDeletesAlbum() throws Exception {
        VideoAlbumDetailActivity detail = openFromMyPage(LIN, 2L);
        // Delete asks for confirmation, and positive() accepts it.
        detail.findViewById(R.id.album_detail_delete).performClick();
        positive();
        waitFor("closed", detail::isFinishing);
        assertNull(server.album(2));
        // myAlbum(1L) != null keeps the check from passing while the list is merely empty during a
        // reload.
        waitFor("gone from my albums", () -> myAlbum(2L) == null && myAlbum(1L) != null);
    }

    @Test
    public void uploadedVideoShowsInAlbumAndInMyWorks() throws Exception {
        VideoAlbumDetailActivity detail = openFromMyPage(LIN, 1L);
        detail.findViewById(R.id.album_detail_upload).performClick();
        VideoAlbumUploadActivity upload = next(detail, VideoAlbumUploadActivity.class);

        // The frame lookup below is keyed only by path; the 2048 zero bytes give the upload a
        // non-empty body.
        File video = file("clip.mp4", new byte[2048]);
        // The shadow's getFrameAtTime() reads the frame at time 1.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        // The thumb area opens the picker, which pick answers with the video file.
        upload.findViewById(R.id.upload_video_thumb).performClick();
        pick(upload, video);
        ((EditText) upload.findViewById(R.id.upload_video_title)).setText("Harbour");
        ((EditText) upload.findViewById(R.id.upload_video_desc)).setText("Boats at dusk");
        upload.findViewById(R.id.upload_video_submit).performClick();
        waitFor("uploaded", upload::isFinishing);

        JsonObject stored = null;
        // The loop keeps the last video titled Harbour. If none was stored, stored stays null and
        // the next line throws.
        for (JsonElement v : server.snapshot().getAsJsonArray("videos")) {
            if ("Harbour".equals(v.getAsJsonObject().get("videoTitle").getAsString())) {
                stored = v.getAsJsonObject();
            }
        }
        assertEquals(1L, stored.get("albumId").getAsLong());
        assertTrue(stored.get("videoUrl").getAsString().endsWith(".mp4"));
        // The thumbnail is stored as a .jpg next to the .mp4 video.
        assertTrue(stored.get("thumbUrl").getAsString().endsWith(".jpg"));
        final long videoId = stored.get("videoId").getAsLong();

        RecyclerView videos = detail.findViewById(R.id.album_detail_recyclerview);
        final TextView count = detail.findViewById(R.id.album_detail_videonums);
        // Album 1 goes from three videos to four.
        waitFor("count", () -> count.getText().toString().startsWith("4 "));
        // The new video is at position 0 in both the album list and My works, so both lists put
        // the newest first.
        assertEquals(videoId, (long) ((WpVideo) adapter(videos).getData().get(0)).getVideoId());
        RecyclerView works = fragmentOf(MyWorksFragment.class).getView().findViewById(R.id.common_refresh_recyclerview);
        assertEquals(videoId, (long) ((WpVideo) adapter(works).getData().get(0)).getVideoId());
    }

    @Test
    public void wordsAreCollectedAddedEditedDeletedAndImported() throws Exception {
        // Chen collected Lin's album 1 (words city, night): he collects both, then uncollects night.
        VideoAlbumDetailActivity linsAlbum = openFromMyPage(CHEN, 1L);
        linsAlbum.findViewById(R.id.album_detail_words).performClick();
        AlbumWordActivity linsWords = next(linsAlbum, AlbumWordActivity.class);
        final RecyclerView list = linsWords.findViewById(R.id.album_word_recyclerview);
        assertEquals(View.GONE, linsWords.findViewById(R.id.album_word_owner_layout).getVisibility());
        // Position 1 must be bound, because clickInRow uses its view.
        waitFor("two words", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        clickInRow(list, 0, R.id.item_word_collect);
        waitFor("city collected", () -> wordCollects(CHEN).contains(new JsonPrimitive(1)));
        clickInRow(list, 1, R.id.item_word_collect);
        waitFor("night collected", () -> wordCollects(CHEN).contains(new JsonPrimitive(2)));
        // Waiting for the row's own flag makes the next click on night uncollect it rather than
        // collect it again.
        waitFor("night marked", () -> ((WordBean) adapter(list).getData().get(1)).isCollect());
        clickInRow(list, 1, R.id.item_word_collect);
        waitFor("night uncollected", () -> !wordCollects(CHEN).contains(new JsonPrimitive(2)));

        // In his own album 3 (word star) he adds, edits and deletes a word, then imports city.
        VideoAlbumDetailActivity album = openRow(3L);
        album.findViewById(R.id.album_detail_words).performClick();
        AlbumWordActivity words = next(album, AlbumWordActivity.class);
        final RecyclerView mine = words.findViewById(R.id.album_word_recyclerview);
        waitFor("star", () -> mine.getAdapter().getItemCount() == 1);

        words.findViewById(R.id.album_word_add).performClick();
        fillWordDialog("sea", "siː", "salt water");
        waitFor("sea added", () -> mine.getAdapter().getItemCount() == 2 && mine.findViewHolderForAdapterPosition(1) != null);
        // The new word's id comes from row 1 of the adapter, after star, and is then used to find
        // the word on the server.
        final long seaId = ((WordBean) adapter(mine).getData().get(1)).getWordId();
        assertEquals(3L, wordOnServer(seaId).get("albumId").getAsLong());

        clickInRow(mine, 1, R.id.item_word_edit);
        fillWordDialog("sea", "siː", "the ocean");
        waitFor("sea edited", () -> "the ocean".equals(wordOnServer(seaId).get("explanation").getAsString()));

        // Deleting a word asks for confirmation, the same as deleting an album.
        clickInRow(mine, 1, R.id.item_word_delete);
        positive();
        waitFor("sea deleted", () -> wordOnServer(seaId) == null && mine.getAdapter().getItemCount() == 1);

        words.findViewById(R.id.album_word_import).performClick();
        ImportWordsActivity importer = next(words, ImportWordsActivity.class);
        final RecyclerView collected = importer.findViewById(R.id.import_words_recyclerview);
        // The import list holds Chen's collected words; only city remains after night was
        // uncollected, hence size 1.
        waitFor("my collected word", () -> adapter(collected).getData().size() == 1 && collected.findViewHolderForAdapterPosition(0) != null);
        clickInRow(collected, 0, R.id.item_word_add);
        waitFor("marked added", () -> ((WordBean) adapter(collected).getData().get(0)).isAdd());
        // The OR over every word makes order irrelevant. A match needs albumId 3 and enWord city.
        boolean imported = false;
        for (JsonElement w : server.snapshot().getAsJsonArray("words")) {
            imported |= w.getAsJsonObject().get("albumId").getAsLong() == 3L && "city".equals(w.getAsJsonObject().get("enWord").getAsString());
        }
        assertTrue("city is in album 3", imported);

        // Closes the importer, then replays on the word screen the lifecycle of a return to it.
        // The word list reloads and then holds star and city.
        importer.finish();
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == words) {
                controller.pause().stop().restart().start().resume();
            }
        }
        waitFor("words reloaded", () -> mine.getAdapter().getItemCount() == 2);
    }

    @Test
    public void videoByIdAndVideoDetailAnswerFromTheStandIn() throws Exception {
        // Only a session is saved; no screen is opened, so RequestApi is called directly.
        login(WANG);
        // One holder is shared by all callbacks. getAndSet(null) clears it, so each wait sees only
        // the next reply.
        final AtomicReference<Object> answer = new AtomicReference<>();
        RequestApi.VideoCallback byId = new RequestApi.VideoCallback() {
            @Override
            public void onSuccess(FindWpVideoRspBean data) {
                answer.set(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // A failure stores the message string, so the cast after the wait fails instead of
                // an assertion.
                answer.set(msg);
            }
        };
        RequestApi.getVideoById(RuntimeEnvironment.getApplication(), 5L, byId);
        waitFor("video 5", () -> answer.get() != null);
        FindWpVideoRspBean found = (FindWpVideoRspBean) answer.getAndSet(null);
        assertEquals(server.video(5).get("videoTitle").getAsString(), found.getBody().getVideo().getVideoTitle());
        // Video 5 belongs to album 2.
        assertEquals(2L, (long) found.getBody().getVideo().getAlbumId());

        // Wang owns video 5, so it goes.
        RequestApi.deleteVideo(RuntimeEnvironment.getApplication(), 5L, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                answer.set(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                answer.set(msg);
            }
        });
        waitFor("deleteVideo", () -> answer.get() != null);
        // Body code "1" is what deleteVideo returns on success here.
        assertEquals("1", ((RequestData) answer.getAndSet(null)).getBody().getCode());
        assertNull(server.video(5));

        RequestApi.getVideoById(RuntimeEnvironment.getApplication(), 5L, byId);
        waitFor("video 5 again", () -> answer.get() != null);
        // Looking up the deleted video still reaches onSuccess, but with body code "2".
        assertEquals("2", ((FindWpVideoRspBean) answer.get()).getBody().getCode());
    }

    // ---- the app's route ----

    private void login(String userId) {
        // Writes the session directly, so no login screen or server call is involved. userId fills
        // two of the fields and the rest stay empty.
        PreferenceStore.saveSession(true, userId, "", userId, "", "", "");
    }

    /** Logs in, starts the app and taps the album on my page. */
    private VideoAlbumDetailActivity openFromMyPage(String userId, long albumId) throws Exception {
        login(userId);
        // main is kept in the field that openRow, myAlbum and fragmentOf read.
        main = start(Robolectric.buildActivity(MainActivity.class));
        return openRow(albumId);
    }

    private VideoAlbumDetailActivity openRow(final long albumId) throws Exception {
        final RecyclerView list = main.findViewById(R.id.mine_recyclerview);
        // rowOf scrolls when the row is off screen, so a later check after a layout pass finds it.
        waitFor("album " + albumId + " on my page", () -> rowOf(list, albumId) != null);
        rowOf(list, albumId).findViewById(R.id.item_album_layout).performClick();
        return next(main, VideoAlbumDetailActivity.class);
    }

    /**
     * Matches only items of type 1; items of other types are skipped even when their album id
     * equals albumId. Returns null when no such item exists, and also when the row is not laid out
     * yet. In that case it first asks the list to scroll there, so a later call can return the
     * view.
     */
    private static View rowOf(RecyclerView list, long albumId) {
        List<?> data = adapter(list).getData();
        for (int i = 0; i < data.size(); i++) {
            VideoAlbum album = (VideoAlbum) data.get(i);
            if (album.getItemType() == 1 && album.getAlbumId() == albumId) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    list.scrollToPosition(i);
                    return null;
                }
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Reads adapter data rather than views, so rows off screen are found too.
     */
    private VideoAlbum myAlbum(long albumId) {
        for (Object item : adapter((RecyclerView) main.findViewById(R.id.mine_recyclerview)).getData()) {
            VideoAlbum album = (VideoAlbum) item;
            if (album.getItemType() == 1 && album.getAlbumId() == albumId) {
                return album;
            }
        }
        return null;
    }

    /**
     * Searches one level down, the child fragments of each top-level fragment of main. It throws
     * an AssertionError instead of returning null.
     */
    private <T extends Fragment> T fragmentOf(Class<T> type) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * getNextStartedActivity consumes the intent, so each queued screen can be followed once. The
     * assertion fails if the queued screen is of another type.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(type, intent));
    }

    /**
     * setup takes the activity through create, start and resume.
     */
    private <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.setup().get();
    }

    // ---- device and dialogs ----

    private static File file(String name, byte[] content) throws Exception {
        // The file goes in the app's cache dir and overwrites any earlier file of that name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Answers the picker the screen started with the file. */
    private static void pick(Activity activity, File file) {
        ShadowActivity shadow = shadowOf(activity);
        // The request for a result is consumed here. Its action must be GET_CONTENT, and the reply
        // carries a file Uri.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void positive() {
        // Idling first lets the dialog opened by the preceding click be shown before it is fetched
        // as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Serves both adding and editing, since both open this dialog. All three fields are
     * overwritten before the dialog is confirmed.
     */
    private static void fillWordDialog(String word, String phonetic, String explanation) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_word_en)).setText(word);
        ((EditText) dialog.findViewById(R.id.dialog_word_phonetic)).setText(phonetic);
        ((EditText) dialog.findViewById(R.id.dialog_word_explanation)).setText(explanation);
        positive();
    }

    private static void clickInRow(RecyclerView list, int position, int viewId) {
        // Needs a bound holder at position, so callers wait for one first.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    // ---- state ----

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        // Unchecked cast; every list used here has a BaseQuickAdapter.
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private JsonArray collects(String userId) {
        // A user with no entry yields an empty array, so contains reads false instead of throwing.
        JsonArray ids = server.snapshot().getAsJsonObject("albumCollects").getAsJsonArray(userId);
        return ids == null ? new JsonArray() : ids;
    }

    private JsonArray wordCollects(String userId) {
        JsonArray ids = server.snapshot().getAsJsonObject("wordCollects").getAsJsonArray(userId);
        return ids == null ? new JsonArray() : ids;
    }

    /**
     * Scans a fresh snapshot each call and returns null once the word is deleted.
     */
    private JsonObject wordOnServer(long wordId) {
        for (JsonElement w : server.snapshot().getAsJsonArray("words")) {
            if (w.getAsJsonObject().get("wordId").getAsLong() == wordId) {
                return w.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Each round checks the condition, fails once 5000 ms have passed, and idles the main looper
     * to run posted callbacks. It then sleeps 20 ms so background threads can progress. A reply
     * arriving after 130 ms is seen after about seven rounds.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
