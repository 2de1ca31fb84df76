/*
 * Page numbers drive the liked-videos grid. The first load and onRefresh use page 1, each
 * load-more request advances page before fetching, and loadVideos either replaces or appends the
 * results. An empty page ends load-more, and so does a failure. Delete and like events patch the
 * loaded items in memory without a new request.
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
import com.zensatra.wallpaper.bean.event.VideoDeleteEvent;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.widget.CustomLoadMoreView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Paged three-column grid of the videos returned by getUserLikeVideos for userId.
 */
public class MyLikeVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private String userId;
    /**
     * One-based, and advanced before the request, so it isn't rolled back when that page fails or
     * comes back empty; onRefresh resets it to 1.
     */
    private int page = 1;

    private VideoGridAdapter adapter;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadVideos(userId, page);
    }

    @Override
    protected void onRefresh() {
        page = 1;
        loadVideos(userId, page);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userId = getArguments().getString("userId");
        recyclerView = (RecyclerView) view.findViewById(R.id.common_refresh_recyclerview);
        adapter = new VideoGridAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Ties load-more to this fragment, so onLoadMoreRequested runs when the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        // Shown whenever the adapter's data is empty, such as after an empty first page.
        adapter.setEmptyView(R.layout.empty_view, recyclerView);

        // Without a user id, no initial request is made and the grid stays empty.
        if (!TextUtils.isEmpty(userId))
            loadVideos(userId, page);
    }

    public static MyLikeVideoFragment newInstance(String userId) {
        MyLikeVideoFragment fragment = new MyLikeVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadVideos(String userId, final int page) {
        RequestApi.getUserLikeVideos(getActivity(), userId, page, new RequestApi.AlbumVideosCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                // A failure stops the refresh spinner and ends load-more, so scrolling requests no
                // further pages until a refresh.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreEnd();
            }

            @Override
            public void onSuccess(AlbumVideoListRspData result) {
                refreshLayout.setRefreshing(false);
                // Marks the load-more request done before the code check, so a code other than "1"
                // leaves the data unchanged but still allows another load-more.
                adapter.loadMoreComplete();
                if ("1".equals(result.getBody().getCode())) {
                    List<WpVideo> videos = result.getBody().getVideos();
                    if (videos != null && videos.size() > 0) {
                        // Example: page 1 with 20 videos replaces the grid, page 2 with 20 appends
                        // them for 40, and page 3 with none ends load-more and keeps the 40.
                        if (page == 1)
                            adapter.setNewData(videos);
                        else
                            adapter.addData(videos);
                    } else {
                        // An empty first page clears the grid so that the empty view shows.
                        if (page == 1)
                            adapter.setNewData(null);
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    private class VideoGridAdapter extends BaseMultiItemQuickAdapter<WpVideo, BaseViewHolder> {

        private int itemWidth;

        public VideoGridAdapter() {
            super(null);
            addItemType(0, R.layout.item_localvideo);
            addItemType(1, R.layout.item_native_ad);
            itemWidth = (ImageUtils.getScreenWidth(getActivity()) - getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_12)) / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, final WpVideo video) {
            ImageView imageView = (ImageView) helper.getView(R.id.item_video_img);
            // Binds the thumbnail and a tap that opens the preview for this row's video; the final
            // parameter lets the listener capture it.
            ImageUtils.loadBanner(getActivity(), video.getThumbUrl(), imageView);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openPreView(getActivity(), 1, video.getVideoId(), video);
                }
            });
        }
    }

    @Subscribe
    public void onVideoDeleteEvent(VideoDeleteEvent event) {
        // Removes only the first row with a matching id; adapter.remove also updates the display.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getVideoId().equals(event.getVideoId())) {
                adapter.remove(i);
                break;
            }
        }
    }

    @Subscribe
    public void onLikeVideoEvent(OnLikeVideoEvent event) {
        for (WpVideo video : adapter.getData()) {
            if (video.getVideoId().equals(event.getVideoId())) {
                // Adjusts the like count and flag on the matching item only; no adapter
                // notification is made here.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_video, container, false);
    }
}
