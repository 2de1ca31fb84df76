/*
 * Shows one user's page: a header filled in from the network above three tabs holding that user's
 * album, works and like lists. onCreate reads the USER_ID extra, builds the three fragments with
 * that id, binds them to the pager and tab strip, then asks RequestApi for the user's info. The
 * header views are fields because only the asynchronous callback in loadUserInfo fills them, after
 * onCreate has returned.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.UserInfo;
import com.zensatra.wallpaper.bean.response.UserInfoData;
import com.zensatra.wallpaper.fragment.MyAlbumFragment;
import com.zensatra.wallpaper.fragment.MyLikeVideoFragment;
import com.zensatra.wallpaper.fragment.MyWorksFragment;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.IntentKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of the user USER_ID names: their header above the albums, works and likes tabs of my
 * page, shown for that user.
 */
public class UserInfoDetailActivity extends BaseActivity {

    /**
     * Filled only when the info request succeeds; until then they show what the layout sets.
     */
    private ImageView headerBg, avatarView;
    private TextView usernameView, useridView, maximView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_userinfo_detail);
        String userId = getIntent().getStringExtra(IntentKeys.USER_ID);
        headerBg = (ImageView) findViewById(R.id.userinfo_header_bg);
        avatarView = (ImageView) findViewById(R.id.userinfo_header_avatar);
        usernameView = (TextView) findViewById(R.id.userinfo_header_username);
        useridView = (TextView) findViewById(R.id.userinfo_header_userid);
        maximView = (TextView) findViewById(R.id.userinfo_header_maxim);
        ViewPager viewPager = (ViewPager) findViewById(R.id.userinfo_viewpager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.userinfo_tabstrip);

        // Titles and fragments are matched by index, so both must keep the same order: album,
        // works, like.
        final String[] tabTitles = new String[]{getString(R.string.album), getString(R.string.works),
                getString(R.string.like)};
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyAlbumFragment.newInstance(userId));
        fragments.add(MyWorksFragment.newInstance(userId));
        fragments.add(MyLikeVideoFragment.newInstance(userId));
        // The pager hands out the prebuilt fragments by position, and getPageTitle gives the tab
        // strip its labels.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // A limit equal to the fragment count (3) keeps every tab alive once built, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The strip reads its tab count and titles from the pager's adapter, so the adapter is set
        // first.
        tabLayout.setViewPager(viewPager);

        loadUserInfo(userId);
    }

    private void loadUserInfo(String userId) {
        RequestApi.getUserInfo(this, userId, new RequestApi.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoData data) {
                // The response is used without a code check; only this success path fills the
                // header.
                UserInfo info = data.getBody().getUserinfo();
                maximView.setText(info.getMaxim());
                usernameView.setText(info.getUsername());
                // The id gets an "ID:" prefix, e.g. a user id of 1024 shows as ID:1024.
                useridView.setText("ID:" + info.getUserid());
                ImageUtils.loadAvatar(UserInfoDetailActivity.this, info.getSiconpath(), avatarView);
                ImageUtils.loadBanner(UserInfoDetailActivity.this, info.getHeaderbanner(), headerBg);
            }

            // On failure the header stays as laid out; the tabs were built from the extra's id and
            // do not wait on this request.
            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }
}
