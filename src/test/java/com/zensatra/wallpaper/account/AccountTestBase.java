package com.zensatra.wallpaper.account;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.stub.server.StubServer;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.utils.PreferenceStore;

import org.junit.AfterClass;
import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: the stand-in in its seed state, nobody logged in, async waits. */
public abstract class AccountTestBase {

    static final String LIN = "13800000001";
    static final String CHEN = "13800000002";

    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
        PreferenceStore.clearUser();
    }

    @AfterClass
    public static void putSeedBack() {
        StubServer.start().reset();
    }

    /** Runs the main looper (and its frames) until the condition holds; fails after 5 s. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Logs in the seed user as the login screen does. */
    static void loggedInAs(String userId) {
        PreferenceStore.saveSession(true, userId, "", "", "", "", "");
    }

    /** The first fragment of the type the activity holds, nested ones included. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list entry of a MaterialDialog once its list is laid out. */
    static void pickItem(final MaterialDialog dialog, final int position) throws Exception {
        waitFor("the dialog's list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.getRecyclerView().findViewHolderForAdapterPosition(position) != null;
            }
        });
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The album names a MyAlbumFragment list shows (section rows left out). */
    static List<String> albumNames(View root, int recyclerId) {
        List<String> names = new ArrayList<>();
        RecyclerView list = (RecyclerView) root.findViewById(recyclerId);
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            VideoAlbum album = (VideoAlbum) item;
            if (album.getItemType() == 1) {
                names.add(album.getAlbumName());
            }
        }
        return names;
    }
}
