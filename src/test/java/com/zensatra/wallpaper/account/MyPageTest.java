/*
 * Tests the logged-in user's own page inside MainActivity: the album list in MyAlbumFragment,
 * creating an album through two dialogs, and editing name and avatar in EditPersonalInfoActivity.
 * openMyPage has to run first in every test. It logs in as LIN, builds MainActivity, keeps it and
 * the MineFragment view in fields, and waits until the header shows "Lin", so later steps start
 * from loaded data. Assertions look at both the views and the server's user record.
 */
package com.zensatra.wallpaper.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.EditPersonalInfoActivity;
import com.zensatra.wallpaper.fragment.MineFragment;
import com.zensatra.wallpaper.fragment.MyAlbumFragment;
import com.zensatra.wallpaper.utils.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: my page, creating an album there, editing my info. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends AccountTestBase {

    /**
     * Set by openMyPage and null until it has run; page is the MineFragment view inside this
     * activity.
     */
    private MainActivity main;
    private View page;

    private void openMyPage() throws Exception {
        loggedInAs(LIN);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = fragment(main, MineFragment.class).getView();
        waitFor("my name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lin".equals(text(page, R.id.userinfo_header_username));
            }
        });
    }

    @Test
    public void myPageShowsMyAlbumsAndCreatingOneAddsIt() throws Exception {
        openMyPage();
        // MyAlbumFragment is found within the same MainActivity, so its list loads along with the
        // page opened above.
        final View albums = fragment(main, MyAlbumFragment.class).getView();
        // created: City nights, Calm; collected: Sea and sky
        waitFor("my albums", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return albumNames(albums, R.id.mine_recyclerview).containsAll(Arrays.asList("City nights", "Calm", "Sea and sky"));
            }
        });
        // An exact count of 3 after containsAll means the list holds just those albums, with no
        // duplicate or extra rows.
        assertEquals(3, albumNames(albums, R.id.mine_recyclerview).size());

        // The create entry is awaited because that view may not exist until the list has loaded.
        waitFor("the create entry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return albums.findViewById(R.id.main_create_title_more) != null;
            }
        });
        albums.findViewById(R.id.main_create_title_more).performClick();
        // Item 0 of the first dialog opens a second dialog with an input field. The name is typed
        // there and confirmed with the positive button.
        pickItem((MaterialDialog) ShadowDialog.getLatestDialog(), 0);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("Rainy days");
        input.getActionButton(DialogAction.POSITIVE).performClick();

        waitFor("the new album in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return albumNames(albums, R.id.mine_recyclerview).contains("Rainy days");
            }
        });
        // Going from 3 to 4 rows shows the new album was added exactly once.
        assertEquals(4, albumNames(albums, R.id.mine_recyclerview).size());
    }

    @Test
    public void editingMyInfoChangesMyNameAndMyPageRedrawsIt() throws Exception {
        openMyPage();
        // The click only queues an intent. The test checks its target, then builds
        // EditPersonalInfoActivity itself, because Robolectric does not start queued activities.
        page.findViewById(R.id.userinfo_header_editinfo).performClick();
        assertEquals(EditPersonalInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        final EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        final EditText name = (EditText) edit.findViewById(R.id.edit_info_name);
        waitFor("my info in the form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lin".equals(name.getText().toString());
            }
        });
        name.setText("Lin Mei");
        // a new avatar picked from the device
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given three bytes for the picked Uri, so the screen can read the
        // image as if it came from the device.
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        edit.findViewById(R.id.edit_info_avatar).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the GET_CONTENT request as if the user had chosen picked.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        edit.findViewById(R.id.edit_info_save).performClick();

        // This waits on the MineFragment view held since openMyPage, so my page must redraw
        // without being reopened.
        waitFor("my page redrawn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lin Mei".equals(text(page, R.id.userinfo_header_username));
            }
        });
        assertEquals("Lin Mei", server.user(LIN).get("username").getAsString());
        String icon = server.user(LIN).get("iconpath").getAsString();
        assertTrue(icon.contains("superplan/images/"));
        // The server stored a newly uploaded path rather than one ending in red.png.
        assertFalse(icon.endsWith("red.png"));
        assertTrue(edit.isFinishing());
        assertEquals("Lin Mei", text(page, R.id.userinfo_toolbar_username));
        page.findViewById(R.id.userinfo_header_avatar).performClick();
        // endsWith lets the app put a prefix before the stored path in the extra it passes when
        // the avatar is tapped.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(IntentKeys.USER_HEAD_URL).endsWith(icon));
    }
}
