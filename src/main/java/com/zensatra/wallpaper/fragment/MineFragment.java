/*
 * Shows the stored user's profile page: a collapsing header with avatar, banner, name, ID and
 * signature sits above three tabs for albums, works and likes. Each tab is built for the user name
 * from PreferenceStore. Setup runs in order: bindViews, then setupViewPager (which also starts the
 * profile request), then bindListeners, because the later steps use the views that bindViews
 * finds. The profile response fills the header, caches the small avatar path, saves the account
 * and, for a banned account, logs the user out. A scroll listener shrinks the avatar as the header
 * collapses, and a saved-info event refetches the profile.
 */
package com.zensatra.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.user.avatar.UserAvatarCache;
import com.zensatra.wallpaper.ApiUrls;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.WallApplication;
import com.zensatra.wallpaper.activity.account.LoginActivity;
import com.zensatra.wallpaper.bean.event.SavePersonalInfoEvent;
import com.zensatra.wallpaper.bean.model.UserInfo;
import com.zensatra.wallpaper.bean.response.UserInfoData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Holds the header views, the loaded profile and the three tab fragments; avatarHeight stays 0
 * until the avatar has been laid out at a non-zero height, and the collapse animation does nothing
 * before then.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView headerBg, avatarView;
    private TextView editInfoView, usernameView, useridView, maximView, toolbarUsername;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;

    /**
     * Null until the first profile request succeeds, so avatar taps are ignored until then.
     */
    private UserInfo userInfo;
    private String[] tabTitles;

    private MinePagerAdapter pagerAdapter;
    /**
     * Backing list for MinePagerAdapter; its order must match tabTitles, so position 0 is the
     * album tab, 1 works and 2 likes.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int avatarHeight = 0;

    /**
     * Returning true opts this fragment in to events, which onSavePersonalInfoEvent relies on.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViewPager();
        bindListeners();
    }

    protected void bindViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.common_toolbar);
        viewPager = (ViewPager) view.findViewById(R.id.userinfo_viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.userinfo_tabstrip);
        headerBg = (ImageView) view.findViewById(R.id.userinfo_header_bg);
        avatarView = (ImageView) view.findViewById(R.id.userinfo_header_avatar);
        editInfoView = (TextView) view.findViewById(R.id.userinfo_header_editinfo);
        usernameView = (TextView) view.findViewById(R.id.userinfo_header_username);
        useridView = (TextView) view.findViewById(R.id.userinfo_header_userid);
        maximView = (TextView) view.findViewById(R.id.userinfo_header_maxim);
        toolbarUsername = (TextView) view.findViewById(R.id.userinfo_toolbar_username);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.userinfo_collapsingtoolbarlayout);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.userinfo_appbarlayout);
    }

    protected void setupViewPager() {
        // The three titles are read by page position in getPageTitle, so their order matches the
        // fragments added below.
        tabTitles = new String[]{getResources().getString(R.string.album), getResources().getString(R.string.works),
                getResources().getString(R.string.like)};
        // Cleared first because the list field outlives the view: when the view is rebuilt this
        // method runs again and would otherwise add a second set of three pages.
        fragments.clear();
        fragments.add(MyAlbumFragment.newInstance(PreferenceStore.getUserName()));
        fragments.add(MyWorksFragment.newInstance(PreferenceStore.getUserName()));
        fragments.add(MyLikeVideoFragment.newInstance(PreferenceStore.getUserName()));
        pagerAdapter = new MinePagerAdapter(this.getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every page, since there are only three, so no tab's view is torn
        // down while swiping between them.
        viewPager.setOffscreenPageLimit(3);
        // Called after setAdapter so the strip can read the page count and titles from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);

        // Only starts the asynchronous profile request; the header is filled later in its
        // callback.
        loadUserInfo();
        editInfoView.setVisibility(View.VISIBLE);
    }

    protected void bindListeners() {
        editInfoView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // Global layout can fire many times; only the first pass with a non-zero height is
        // recorded, and a zero height just waits for a later pass.
        avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (avatarHeight == 0) {
                    avatarHeight = avatarView.getHeight();
                }
            }
        });
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses, so its
        // absolute value is the distance scrolled.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (avatarHeight > 0) {
                    int headerHeight = headerBg.getHeight();
                    int toolbarHeight = toolbar.getHeight();
                    // Header height minus toolbar height; the toolbar name appears only once the
                    // scroll reaches twice this distance.
                    int collapseDistance = headerHeight - toolbarHeight;
                    // Shrink the avatar while the header collapses, down to a minimum scale
                    float scale = (float) (avatarHeight -
                            Math.abs(verticalOffset) / 2) / (float) avatarHeight;
                    // Worked example with avatarHeight 200: offset -100 gives (200 - 50) / 200 =
                    // 0.75, while offset -200 gives 0.5, which is raised to the floor. The halving
                    // is integer division, so offset -101 also subtracts 50.
                    if (scale < 0.6111111F) scale = 0.6111111F;
                    avatarView.setScaleX(scale);
                    avatarView.setScaleY(scale);
                    // Pivot at the horizontal midpoint, computed from the height, and at the
                    // bottom edge, so the avatar shrinks toward its base.
                    avatarView.setPivotX(avatarHeight / 2);
                    avatarView.setPivotY(avatarHeight);
                    // Example: header 600 px and toolbar 150 px give collapseDistance 450, so the
                    // name shows from an absolute offset of 900 and is hidden below that;
                    // INVISIBLE keeps its space in the layout.
                    if (Math.abs(verticalOffset) >= collapseDistance * 2) {
                        toolbarUsername.setVisibility(View.VISIBLE);
                    } else {
                        toolbarUsername.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_header_editinfo:
                ActivityNavigator.openEditPersonalInfo(getActivity());
                break;
            case R.id.userinfo_header_avatar:
                // Does nothing until a profile has loaded.
                if (userInfo != null) {
                    String imageUrl;
                    // Prefers the full icon path and falls back to the small one when the full
                    // path is empty. A path that doesn't start with http is treated as relative
                    // and is prefixed with the image base URL, so a path like a/b.jpg becomes
                    // ApiUrls.getImagesUrl() followed by a/b.jpg.
                    if (TextUtils.isEmpty(userInfo.getIconpath()))
                        imageUrl = userInfo.getSiconpath();
                    else
                        imageUrl = userInfo.getIconpath();
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = ApiUrls.getImagesUrl() + imageUrl;
                    }
                    ActivityNavigator.openUserIcon(getActivity(), PreferenceStore.getUserName(), imageUrl);
                }
                break;
        }
    }

    private void loadUserInfo() {
        // Requests the profile for the stored user name; a failure is ignored and leaves the
        // header as inflated.
        RequestApi.getUserInfo(getActivity(), PreferenceStore.getUserName(), new RequestApi.UserInfoCallback() {
            @Override
            public void onFailure(int statusCode, String message) {

            }

            @Override
            public void onSuccess(UserInfoData result) {
                UserInfo data = result.getBody().getUserinfo();
                // Caches the small avatar path keyed by the user name before any view is touched.
                UserAvatarCache.put(PreferenceStore.getUserName(), data.getSiconpath());
                userInfo = data;
                // An empty signature shows a fixed placeholder text instead, and the ID line is
                // prefixed with ID:.
                maximView.setText(TextUtils.isEmpty(data.getMaxim()) ? "本宝宝暂时还没想到个性的签名" : data.getMaxim());
                usernameView.setText(data.getUsername());
                useridView.setText("ID:" + data.getUserid());
                toolbarUsername.setText(data.getUsername());
                ImageUtils.loadAvatar(getActivity(), data.getSiconpath(), avatarView);
                ImageUtils.loadBanner(getActivity(), data.getHeaderbanner(), headerBg);
                // Toolbar and status bar colors are applied only after a successful load, so after
                // a failure they stay as inflated.
                setupToolbarColors();

                // The account is saved only when logged in; otherwise the header is still filled
                // but nothing is persisted and no ban check runs.
                if (PreferenceStore.isLoggedIn()) {
                    PreferenceStore.saveAccount(data.getUsername(), data.getMaxim(), data.getSiconpath(), data.getHeaderbanner());
                    // Status 4: the account has been banned
                    if (4 == data.getStatus()) {
                        ToastUtil.showToast("您的账号存在违规行为，此账号已被封禁");
                        // After the ban message, this clears the stored user, calls
                        // WallApplication.exitApp, then opens the login screen with
                        // FLAG_ACTIVITY_CLEAR_TASK, in that order.
                        PreferenceStore.clearUser();
                        WallApplication.exitApp();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void setupToolbarColors() {
        collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        // The scrim fades in over 200 ms as the toolbar collapses, and the status bar gets the
        // same primary color.
        collapsingToolbar.setScrimAnimationDuration(200);
        com.jaeger.library.StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Refetches the profile after personal info is saved. The signature, names, avatar and banner
     * are redrawn and re-saved, and userInfo is replaced; the ID line keeps its earlier value.
     */
    @Subscribe
    public void onSavePersonalInfoEvent(SavePersonalInfoEvent event) {
        RequestApi.getUserInfo(getActivity(), PreferenceStore.getUserName(), new RequestApi.UserInfoCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
            }

            @Override
            public void onSuccess(UserInfoData result) {
                // Unlike loadUserInfo, this path does not update UserAvatarCache, skips the login
                // and ban checks, and saves the account unconditionally.
                UserInfo info = result.getBody().getUserinfo();
                userInfo = info;
                toolbarUsername.setText(info.getUsername());
                maximView.setText(TextUtils.isEmpty(info.getMaxim()) ? "本宝宝暂时还没想到个性的签名" : info.getMaxim());
                usernameView.setText(info.getUsername());
                ImageUtils.loadAvatar(getActivity(), info.getSiconpath(), avatarView);
                // Loads the banner with Glide directly, instead of the ImageUtils.loadBanner used
                // on first load.
                Glide.with(getActivity())
                        .load(info.getHeaderbanner())
                        .into(headerBg);
                PreferenceStore.saveAccount(info.getUsername(), info.getMaxim(), info.getSiconpath(), info.getHeaderbanner());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userinfo_detail, container, false);
    }

    /**
     * Pages come straight from the fragments list and titles from tabTitles, so both must hold the
     * same number of entries; FragmentPagerAdapter keeps each created page in the child fragment
     * manager.
     */
    private class MinePagerAdapter extends FragmentPagerAdapter {

        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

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

    }

}
