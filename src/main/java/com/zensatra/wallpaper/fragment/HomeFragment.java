/*
 * Builds the home screen: a left navigation drawer with account and app actions, a banner of
 * recommended video albums, and a two-page tabbed pager with recommended videos and categories.
 * onViewCreated finds the views, configures the banner's click and image loading before its data
 * arrives, requests the albums, builds the pager and binds one shared click handler. When a user
 * is logged in, the pager setup also fetches the profile, caches phone, VIP state and VIP end time
 * in AppPrefs, and fills the drawer header. EventBus registration is turned on for this fragment.
 */
package com.zensatra.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.session.store.SessionStore;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.zensatra.wallpaper.MainActivity;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.WallApplication;
import com.zensatra.wallpaper.activity.account.LoginActivity;
import com.zensatra.wallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.wallpaper.bean.model.UserInfo;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.wallpaper.bean.response.UserInfoData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.service.VideoWallPaperService;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private XBanner banner;
    private ImageView switchButton;
    private ImageView searchButton;
    private ImageView userIcon;
    private ImageView vipIcon;
    private TextView usernameView;
    private TextView localVideoView;
    private TextView checkUpdateView;
    private TextView stopWallpaperView;
    private TextView aboutView;
    /**
     * Tab titles; their count decides the pager's page count, so it must equal the fragment list
     * size.
     */
    private String[] pageTitles;
    private TextView exitView;
    private HomePagerAdapter pagerAdapter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_drawerlayout, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.fragment_home_viewpager);
        drawerLayout = view.findViewById(R.id.fragment_drawerlayout);
        tabLayout = view.findViewById(R.id.main_slidingtab);
        banner = view.findViewById(R.id.banner);
        NavigationView navigationView = view.findViewById(R.id.fragment_navigationview);
        // All drawer entries live in the NavigationView's first header view, not in its menu.
        stopWallpaperView = navigationView.getHeaderView(0).findViewById(R.id.main_stop_wallpaper);
        checkUpdateView = navigationView.getHeaderView(0).findViewById(R.id.main_checkupdate);
        localVideoView = navigationView.getHeaderView(0).findViewById(R.id.main_local_video);
        aboutView = navigationView.getHeaderView(0).findViewById(R.id.main_about);
        userIcon = navigationView.getHeaderView(0).findViewById(R.id.main_usericon);
        usernameView = navigationView.getHeaderView(0).findViewById(R.id.main_username);
        exitView = navigationView.getHeaderView(0).findViewById(R.id.main_exit);
        vipIcon = navigationView.getHeaderView(0).findViewById(R.id.main_vip_icon);
        switchButton = view.findViewById(R.id.home_drawerlayout_switch);
        searchButton = view.findViewById(R.id.home_drawerlayout_search);

        // Banner setup comes first so its item loader and click listener exist by the time
        // loadAlbums delivers data.
        initBanner();
        loadAlbums();
        setupViewPager();
        bindClickListeners();
    }

    private void setupBanner(List<VideoAlbum> albumList) {
        // Auto-play runs only with two or more albums; a single slide stays still.
        banner.setAutoPlayAble(albumList.size() > 1);
        banner.setIsClipChildrenMode(true);
        // Each album becomes one slide built from img_round_img_m4; the loader casts the slide's
        // root to CardView, so that layout's root must be a CardView.
        banner.setBannerData(R.layout.img_round_img_m4, albumList);
    }

    private void bindClickListeners() {
        stopWallpaperView.setOnClickListener(this);
        checkUpdateView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        usernameView.setOnClickListener(this);
        localVideoView.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * Elements are copied from the caller's list, so later changes to that list don't reach
         * the adapter.
         */
        List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.titles = titles;
            this.fragments.addAll(fragments);
        }

        @Override
        public int getCount() {
            // Page count follows titles, so titles and fragments must have equal length for
            // getItem to find a fragment at every position.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void initBanner() {
        banner.setPageTransformer(Transformer.Default);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Models are the VideoAlbum objects passed to setBannerData, so the cast holds.
                VideoAlbum albumBean = (VideoAlbum) model;
                ActivityNavigator.openVideoAlbumDetail(getActivity(), albumBean);
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                CardView bannerView = (CardView) view;
                TextView recName = bannerView.findViewById(R.id.banner_title);
                VideoAlbum albumBean = (VideoAlbum) model;
                Glide.with(getActivity()).load(albumBean.getCoverImg()).into((ImageView) bannerView.findViewById(R.id.iv_round));
                recName.setText(albumBean.getAlbumName());
            }
        });
    }

    private void loadAlbums() {
        RequestApi.getHomeRecommendAlbums(getActivity(), 1, new RequestApi.UserAlbumsCallback() {
            @Override
            public void onSuccess(UserAlbumListRspBean response) {
                // Only code "1" fills the banner; other codes and failures leave it without data.
                if ("1".equals(response.getBody().getCode())) {
                    List<VideoAlbum> albumBeans = response.getBody().getMyAlbumList();
                    setupBanner(albumBeans);
                }
            }

            @Override
            public void onFailure(int statusCode, String des) {

            }
        });
    }

    /**
     * Uses getChildFragmentManager because the pages are nested inside this fragment.
     */
    protected void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecommendVideoFragment());
        fragments.add(new ClassificationFragment());
        pageTitles = new String[]{getResources().getString(R.string.recommend),
                getResources().getString(R.string.classification)};

        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, pageTitles);

        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of two keeps both alive when switching tabs, so neither page's
        // view is rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // The profile is fetched only for a logged-in user, looked up by the stored user name.
        if (PreferenceStore.isLoggedIn()) {
            RequestApi.getUserInfo(getActivity(), PreferenceStore.getUserName(), new RequestApi.UserInfoCallback() {
                @Override
                public void onSuccess(UserInfoData response) {
                    UserInfo userinfo = response.getBody().getUserinfo();
                    AppPrefs.setPhoneNumber(userinfo.getPhonenumber());
                    // VIP state is written to AppPrefs first and read back through AppPrefs.isVip
                    // below, so the icon follows the stored value.
                    AppPrefs.setVipState(userinfo.getVip());
                    AppPrefs.setVipEndtime(userinfo.getVipendtime());
                    ImageUtils.loadAvatar(HomeFragment.this.getActivity(), userinfo.getSiconpath(), userIcon);
                    usernameView.setText(userinfo.getUsername());
                    vipIcon.setVisibility(AppPrefs.isVip() ? View.VISIBLE : View.GONE);
                    // The logout entry appears only once profile data arrives; without a login it
                    // is hidden in the else branch.
                    exitView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int statusCode, String des) {

                }
            });
        } else {
            exitView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // One handler for every view bound in bindClickListeners, chosen by view id.
        switch (v.getId()) {
            case R.id.main_stop_wallpaper:
                VideoWallPaperService.stopWallpaper(getActivity());
                // Stops the video wallpaper service and confirms with a toast; the drawer stays
                // open.
                ToastUtil.showToast("已停用壁纸");
                break;
            // Casts the host to MainActivity, so this entry works only while the fragment sits
            // inside that activity.
            case R.id.main_checkupdate:
                ((MainActivity) getActivity()).checkUpdate(true);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.main_about:
                drawerLayout.closeDrawer(Gravity.LEFT);
                ActivityNavigator.openAbout(getActivity());
                break;
            case R.id.main_exit:
                // The dialog is shown before the drawer closes; the chosen entry is handled in
                // showExitDialog.
                showExitDialog();
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.main_username:
                // Opens login only when signed out; tapping the name while signed in does nothing.
                if (!PreferenceStore.isLoggedIn()) {
                    ActivityNavigator.openLogin(getActivity());
                }
                break;
            case R.id.main_local_video:
                ActivityNavigator.openLocalVideo(getActivity());
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.home_drawerlayout_search:
                ActivityNavigator.openSearch(getActivity());
                break;
            case R.id.home_drawerlayout_switch:
                // The switch button is the only entry here that opens the drawer.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
    }

    private void showExitDialog() {
        // Lists the entries of R.array.exit; their order decides the action, with index 0 logging
        // out and index 1 quitting.
        new MaterialDialog.Builder(getActivity()).items(R.array.exit).backgroundColorRes(R.color.white).itemsColor(getResources().getColor(R.color.nomralblack)).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (position == 0) {
                    // Logout clears the stored user and the session, calls exitApp, then starts
                    // LoginActivity from this fragment's activity.
                    PreferenceStore.clearUser();
                    SessionStore.clear();
                    WallApplication.exitApp();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    // Quit dismisses the dialog before exitApp; any other index does nothing.
                    dialog.dismiss();
                    WallApplication.exitApp();
                }
            }
        }).show();
    }

    public boolean isDrawerOpen() {
        // The null check covers calls made before onViewCreated has found the drawer.
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Gives this class a subscriber method; EventBus registration in BaseFragment throws for a
     * class that has none.
     */
    @Subscribe
    public void onRefreshMediaEvent(RefreshMediaEvent event) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on BaseFragment's EventBus register in onCreate and unregister in onDestroy.
        return true;
    }
}
