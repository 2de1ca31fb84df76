package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one category, three per row, paged with load-more and pull-to-refresh; a tap
 * opens the preview list of them.
 */
public class ClassificationDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private VideoAdapter adapter;
    private int classificationId;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_detail);
        classificationId = getIntent().getIntExtra(IntentKeys.CLASSIFICATION_ID, 0);
        setTitle(ImageUtils.getCategoryName(this, classificationId));

        refreshLayout = findViewById(R.id.common_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadVideos(page);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.common_refresh_recyclerview);
        adapter = new VideoAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        loadVideos(page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadVideos(page);
    }

    private void loadVideos(final int page) {
        RequestApi.getClassificationVideos(this, page, classificationId, new RequestApi.AlbumVideosCallback() {
            @Override
            public void onSuccess(AlbumVideoListRspData data) {
                refreshLayout.setRefreshing(false);
                if ("1".equals(data.getBody().getCode())) {
                    adapter.loadMoreComplete();
                    List<WpVideo> videos = data.getBody().getVideos();
                    if (videos != null && videos.size() > 0) {
                        if (page == 1) {
                            adapter.setNewData(videos);
                        } else {
                            adapter.addData(videos);
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }
        });
    }

    private class VideoAdapter extends BaseQuickAdapter<WpVideo, BaseViewHolder> {

        public VideoAdapter() {
            super(R.layout.item_localvideo, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, WpVideo video) {
            ImageView imageView = helper.getView(R.id.item_video_img);
            ImageUtils.loadBanner(ClassificationDetailActivity.this, video.getThumbUrl(), imageView);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    ActivityNavigator.openPreViewListWithCategory(ClassificationDetailActivity.this, 0L,
                            new ArrayList<>(getData()), position, 1, classificationId);
                }
            });
        }
    }
}
