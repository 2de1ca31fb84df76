/*
 * Shows the recommended video feed in a three-column grid, paged from RequestApi.getPagedVideos,
 * and uses visits to this page to decide when to ask for an app rating. onViewCreated builds the
 * adapter, loads page 1, and opens a rating dialog once AppPrefs holds a visit count of at least
 * four and no recorded rating. onDestroy adds one visit each time and resets the count once four
 * days have passed. In loadVideos, page 1 replaces the data and later pages append to it. Like
 * events update the matching loaded item.
 */
package com.zensatra.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.zensatra.wallpaper.AnalyticsEvents;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.event.OnLikeVideoEvent;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.ToastUtil;
import com.zensatra.wallpaper.widget.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class RecommendVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {



    private RecyclerView recyclerView;

    private RecommendAdapter adapter;

    /**
     * Next page to request, counted from 1. onViewCreated and onRefresh set it to 1, and
     * onLoadMoreRequested increments it.
     */
    private int page = 1;


    /**
     * The page is a final parameter so the callback tests the requested page rather than the
     * field. A failure ends load-more without rolling back the counter.
     */
    private void loadVideos(final int page) {
        RequestApi.getPagedVideos(getActivity(), page, new RequestApi.AlbumVideosCallback() {
            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreEnd();
            }

            @Override
            public void onSuccess(AlbumVideoListRspData data) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                if ("1".equals(data.getBody().getCode())) {
                    List<WpVideo> list = data.getBody().getVideos();
                    if (list != null && list.size() > 0) {
                        if (page == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    } else {
                        // An empty page, including page 1, only marks the end of loading. Items
                        // already in the adapter stay where they are.
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the counter before requesting the next page. onRefresh sets it back to 1.
        page++;
        loadVideos(page);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_video, container, false);
    }

    @Override
    protected void onRefresh() {
        page = 1;
        loadVideos(page);
    }

    @Override
    public void onDestroy() {
        // The count is still 0 on the first entry, so the dialog first appears on the fifth entry,
        // after four destroys have raised it to 4.
        super.onDestroy();
        //用户每次进入最多计算1次
        AppPrefs.setFirstShowRecommendPageCount(AppPrefs.getFirstShowRecommendPageCount() + 1);
        // 如果距离记录时间已经超过4天则重置计数
        if ((System.currentTimeMillis() - AppPrefs.getOpenAppTime()) > 1000 * 3600 * 24 * 4) {
            // The window is 1000*3600*24*4 = 345,600,000 ms, which fits in an int. Once more time
            // than that has passed since the stored open time, the count restarts at 0 and the
            // time becomes now, so the threshold must be reached again.
            AppPrefs.setFirstShowRecommendPageCount(0);
            AppPrefs.setOpenAppTime(System.currentTimeMillis());
        }
    }

    @Subscribe
    public void onLikeVideoEvent(OnLikeVideoEvent event) {
        // Updates the first item with the same video id in place. An unknown id changes nothing.
        for (WpVideo video : adapter.getData()) {
            if (video.getVideoId().equals(event.getVideoId())) {
                if (event.isLike()) {
                    video.setLikeNum(video.getLikeNum() + 1);
                    video.setHasLike(true);
                } else {
                    video.setLikeNum(video.getLikeNum() - 1);
                    video.setHasLike(false);
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.common_refresh_recyclerview);
        adapter = new RecommendAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Reset here as well, so a recreated view starts again from page 1 even though the field
        // kept its old value.
        page = 1;
        loadVideos(page);
        //进入4次及以上且尚未评分时弹出评分框
        if (AppPrefs.getFirstShowRecommendPageCount() >= 4) {
            // With no stored rating, the dialog appears on every view creation while the count
            // stays at 4 or more. The negative button dismisses without recording anything.
            if (!AppPrefs.isRateApp()) {
                // autoDismiss(false) and cancelable(false) keep the dialog open until a callback
                // dismisses it. This is what lets a zero rating prompt again instead of closing.
                new MaterialDialog.Builder(getActivity())
                        .contentColorRes(R.color.nomralblack)
                        .customView(R.layout.dialog_rate, false)
                        .theme(Theme.LIGHT)
                        .positiveText("确定")
                        .negativeText("取消")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .negativeColorRes(R.color.nomralblack)
                        .positiveColorRes(R.color.playing_color)
                        .autoDismiss(false)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The rating bar belongs to the dialog_rate custom view, so it is
                                // looked up at click time.
                                AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialog.getCustomView().findViewById(R.id.rate_stars);
                                float stars = ratingBar.getRating();
                                // A rating of 4 or more opens the store and a rating of 0 keeps
                                // the dialog open with a toast. Anything in between, for example
                                // 2.5, records the rating as done and closes the dialog.
                                if (stars >= 4){
                                    //跳到应用商店
                                    ImageUtils.openMarket(getActivity());
                                    AppPrefs.setRateApp(true);
                                    dialog.dismiss();
                                } else if (stars <= 0) {
                                    ToastUtil.showToast("请先评分");
                                } else {
                                    //1-3星提醒后,永不提醒
                                    AppPrefs.setRateApp(true);
                                    dialog.dismiss();
                                }
                                //友盟统计
                                Map<String, Object> map = new HashMap<>();
                                // The star value is logged on every positive click, including a
                                // zero that left the dialog open.
                                map.put("stars", stars);
                                MobclickAgent.onEventObject(getActivity(), AnalyticsEvents.EVENT_RATE, map);

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 推荐列表适配器
     */
    private class RecommendAdapter extends BaseMultiItemQuickAdapter<WpVideo, BaseViewHolder> {
        private int imageSize;

        /**
         * Starts with no data. Item types 0 and 1 map to the local-video and native-ad layouts,
         * and each item's type picks between them.
         */
        public RecommendAdapter() {
            super(null);
            addItemType(0, R.layout.item_localvideo);
            addItemType(1, R.layout.item_native_ad);
            imageSize = (ImageUtils.getScreenWidth(getActivity()) - getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_12)) / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, final WpVideo video) {
            ImageView imageView = helper.getView(R.id.item_video_img);
            ImageUtils.loadBanner(getActivity(), video.getThumbUrl(), imageView);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens the preview for this video, passing the item itself along with
                    // its id.
                    ActivityNavigator.openPreView(getActivity(), 1, video.getVideoId(), video);
                }
            });
        }

    }

}
