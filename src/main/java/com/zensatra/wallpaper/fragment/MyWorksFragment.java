/*
 * Shows one user's uploaded videos in a three-column grid, paged from RequestApi.getUserVideos,
 * and keeps that list in step with EventBus events. newInstance stores the user id in the
 * arguments. onViewCreated reads it back, builds the adapter and loads page 1. onLoadMoreRequested
 * fetches later pages and onRefresh starts again at page 1. Every load goes through loadVideos,
 * whose callback stops the base class's refresh indicator and then replaces or appends the adapter
 * data. The like, upload and delete handlers edit the adapter's list in place, so they rely on
 * onViewCreated having created the adapter.
 */
package com.zensatra.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.event.OnLikeVideoEvent;
import com.zensatra.wallpaper.bean.event.UploadVideoEvent;
import com.zensatra.wallpaper.bean.event.VideoDeleteEvent;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.widget.CustomLoadMoreView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 作者精选
 */

public class MyWorksFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView recyclerView;

    private WorksAdapter adapter;

    /**
     * Next page to request, counted from 1. It is shared by the first load in onViewCreated, by
     * onLoadMoreRequested and by onRefresh.
     */
    private int page = 1;
    /**
     * Read from the "userId" argument in onViewCreated. If it is null or empty, that first load is
     * skipped.
     */
    private String userId;

    /**
     * The page is a final parameter so the callback tests the page that was requested, not the
     * field, which may have moved on before the response arrives. A failure ends load-more so the
     * adapter stops asking, and the page counter is not rolled back.
     */
    private void loadVideos(String userId, final int page) {
        RequestApi.getUserVideos(getActivity(), userId, page, new RequestApi.AlbumVideosCallback() {
            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreEnd();
            }

            @Override
            public void onSuccess(AlbumVideoListRspData data) {
                refreshLayout.setRefreshing(false);
                // Any successful response clears the adapter's loading state. A body code other
                // than "1" then leaves the data untouched.
                adapter.loadMoreComplete();
                if ("1".equals(data.getBody().getCode())) {
                    List<WpVideo> list = data.getBody().getVideos();
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // refresh followed by two scrolls to the end requests pages 1, 2 and 3 in
                        // that order.
                        if (page == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    } else {
                        // An empty first page clears the list so the empty view set in
                        // onViewCreated appears. An empty later page only marks the end.
                        if (page == 1) {
                            adapter.setNewData(null);
                        }
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    public static MyWorksFragment newInstance(String userId) {
        MyWorksFragment fragment = new MyWorksFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onViewCreated.
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the counter before requesting, so pages run 2, 3, ... after the first.
        // onRefresh sets it back to 1.
        page++;
        loadVideos(userId, page);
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
        // Resetting before the request makes the next load-more ask for page 2. Unlike
        // onViewCreated, this loads even when userId is empty.
        page = 1;
        loadVideos(userId, page);
    }

    @Subscribe
    public void onLikeVideoEvent(OnLikeVideoEvent event) {
        // Updates the first item with the same video id in place. An event for a video that is not
        // in the list changes nothing.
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

    /**
     * 处理上传成功事件
     */
    @Subscribe
    public void onUploadVideoEvent(UploadVideoEvent event) {
        WpVideo video = event.getVideo();
        if (video != null) {
            video.setUserHead(PreferenceStore.getRefreshToken());
            // Inserted at position 0 so a fresh upload appears first in the grid.
            adapter.addData(0, video);
        }
    }

    @Subscribe
    public void onVideoDeleteEvent(VideoDeleteEvent event) {

        // An index loop lets the match be removed by position. The break ends the scan because
        // remove shifts every later item down one place.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getVideoId().equals(event.getVideoId())) {
                adapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userId = getArguments().getString("userId");

        recyclerView = (RecyclerView) view.findViewById(R.id.common_refresh_recyclerview);
        adapter = new WorksAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is tied to this fragment and this RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        // The adapter shows this view whenever its data is empty, for example after an empty first
        // page.
        adapter.setEmptyView(R.layout.empty_view, recyclerView);
        if (!TextUtils.isEmpty(userId)) {
            loadVideos(userId, page);
        }

    }


    /**
     * Registers layouts for item types 0 and 1, and each item's own type decides which layout it
     * is bound into. convert loads the thumbnail and opens the preview on tap.
     */
    private class WorksAdapter extends BaseMultiItemQuickAdapter<WpVideo, BaseViewHolder> {
        private int imageSize;

        public WorksAdapter() {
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
                    // Passes the whole video object, together with its id, to the preview screen.
                    ActivityNavigator.openPreView(getActivity(), 1, video.getVideoId(), video);
                }
            });
        }

    }

}
