/*
 * Covers two jobs: viewing another user's page through UserInfoDetailActivity, and searching users
 * in SearchActivity. The first opens the page directly with a USER_ID intent while logged in as
 * LIN. It checks that the header and album list describe CHEN and that the owner-only edit entry
 * is hidden. The second checks that a blank query is refused locally, a name query returns one
 * user, and tapping that row opens the user's page with their id.
 */
package com.zensatra.wallpaper.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.activity.SearchActivity;
import com.zensatra.wallpaper.activity.UserInfoDetailActivity;
import com.zensatra.wallpaper.bean.model.UserInfo;
import com.zensatra.wallpaper.fragment.MyAlbumFragment;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17: another user's page, searching users. */
@RunWith(RobolectricTestRunner.class)
public class UserPageSearchTest extends AccountTestBase {

    @Test
    public void anotherUsersPageShowsTheirAlbums() throws Exception {
        loggedInAs(LIN);
        // as ActivityNavigator.openUserInfoDetail starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class)
                .putExtra(IntentKeys.USER_ID, CHEN);
        // The intent carries CHEN's id, so header and albums must be his, not those of the
        // logged-in user.
        final UserInfoDetailActivity page = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
        final View albums = fragment(page, MyAlbumFragment.class).getView();
        // Chen created Machines and Sea and sky, and collected City nights
        waitFor("their header and albums", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Header and album list arrive separately, so both are part of one wait. The
                // header is looked up from the decor view because it is not in the album fragment.
                return "Chen".equals(text(page.getWindow().getDecorView(), R.id.userinfo_header_username))
                        && albumNames(albums, R.id.mine_recyclerview).size() == 3;
            }
        });
        assertTrue(albumNames(albums, R.id.mine_recyclerview).containsAll(Arrays.asList("Machines", "Sea and sky", "City nights")));
        // The edit-info entry is hidden on someone else's page.
        assertEquals(View.GONE, page.findViewById(R.id.userinfo_header_editinfo).getVisibility());
        // Viewing CHEN's albums must leave the logged-in user's created-album count in AppPrefs at
        // 0, since LIN's own page is never loaded here.
        assertEquals("my created-album count", 0, AppPrefs.getCreateAlbumNum());
    }

    @Test
    public void searchFindsAUserByNameAndAnEmptySearchSendsNothing() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.search_recyclerview);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        EditText input = (EditText) search.findViewById(R.id.search_input);

        // Whitespace-only input counts as empty, so the screen shows the empty-search toast.
        input.setText("  ");
        search.findViewById(R.id.search_submit).performClick();
        assertEquals(search.getString(R.string.account_search_empty), ShadowToast.getTextOfLatestToast());
        // Clearing toasts here lets the later assertNull show that no further toast arrived.
        ShadowToast.reset();

        input.setText("chen");
        search.findViewById(R.id.search_submit).performClick();
        waitFor("the user found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the data and a bound view holder, because the click below needs
                // the row's view at position 0.
                return adapter.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // The lowercase query "chen" matches exactly one user, whose id is CHEN.
        assertEquals(CHEN, ((UserInfo) adapter.getData().get(0)).getUserid());
        assertNull("the empty search was answered", ShadowToast.getTextOfLatestToast());

        // Tapping the row queues the user page with that user's id as USER_ID.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CHEN, next.getStringExtra(IntentKeys.USER_ID));
    }
}
