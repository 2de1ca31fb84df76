package com.zensatra.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.wallpaper.activity.BaseActivity;
import com.zensatra.wallpaper.adapter.FragmentAdapter;
import com.zensatra.wallpaper.bean.model.AppParams;
import com.zensatra.wallpaper.bean.response.AppParamsRspBean;
import com.zensatra.wallpaper.bean.response.CheckUpdateData;
import com.zensatra.wallpaper.fragment.HomeFragment;
import com.zensatra.wallpaper.fragment.MineFragment;
import com.zensatra.wallpaper.fragment.SelectedFragment;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.DeviceInfo;
import com.zensatra.wallpaper.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: the home, selected and mine pages in a pager, switched by the tabs below it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private HomeFragment homeFragment;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_viewpager);
        tabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_selected),
                findViewById(R.id.main_tab_mine)};

        homeFragment = new HomeFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(new SelectedFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        selectTab(0);

        loadAppParams();
        checkUpdate(false);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.gray));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    private void loadAppParams() {
        RequestApi.getAppParams(this, new RequestApi.AppParamsCallback() {
            @Override
            public void onSuccess(AppParamsRspBean data) {
                if ("1".equals(data.getBody().getCode()) && data.getBody().getAppParams() != null) {
                    AppParams params = data.getBody().getAppParams();
                    AppPrefs.setCheckSwitch(params.getCheckSwitch());
                    AppPrefs.setDouyinDownloadVideoUrl(params.getDownLoadVideoUrl());
                    AppPrefs.setFreeVideoApkUrl(params.getFreeVideoApkUrl());
                    AppPrefs.setPlanApkUrl(params.getPlanApkUrl());
                    AppPrefs.setDouyinTikTokVideoUrl(params.getTikTokDownLoadVideoUrl());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    /**
     * Asks the server for the latest version. A newer one offers its download; otherwise a toast
     * tells so when showToast is set.
     */
    public void checkUpdate(final boolean showToast) {
        RequestApi.checkUpdate(this, new RequestApi.CheckUpdateCallback() {
            @Override
            public void onSuccess(CheckUpdateData data) {
                if (isFinishing()) {
                    return;
                }
                CheckUpdateData.BodyEntity body = data.getBody();
                if ("1".equals(body.getCode()) && body.getVersionCode() > DeviceInfo.getVersionCode()) {
                    showUpdateDialog(body.getVersionName(), body.getDownloadUrl());
                } else if (showToast) {
                    ToastUtil.showToast(getString(R.string.browse_latest_version));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (showToast) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    private void showUpdateDialog(String versionName, final String downloadUrl) {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.browse_new_version, versionName))
                .titleColorRes(R.color.nomralblack)
                .backgroundColorRes(R.color.white)
                .positiveText(R.string.browse_download)
                .negativeText(R.string.browse_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        if (homeFragment.isDrawerOpen()) {
            homeFragment.closeDrawer();
            return;
        }
        super.onBackPressed();
    }
}
