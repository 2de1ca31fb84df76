/*
 * Shows the home recommended albums in a three-column grid with load-more paging. Page 1 replaces
 * the grid, later pages are appended, and an empty page ends paging. Each tile is a square
 * thumbnail sized from the screen width, showing the album's video count, and a tap opens the
 * album through ActivityNavigator.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.widget.CustomLoadMoreView;

import java.util.List;

/**
 * All recommended albums, three per row, paged with load-more; a tap opens the album.
 */
public class RecommendMoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private AlbumAdapter adapter;
    /**
     * Starts at 1; onLoadMoreRequested increments it before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_more);
        RecyclerView recyclerView = findViewById(R.id.recommend_more_rv);
        adapter = new AlbumAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        loadAlbums(page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadAlbums(page);
    }

    private void loadAlbums(final int page) {
        RequestApi.getHomeRecommendAlbums(this, page, new RequestApi.UserAlbumsCallback() {
            @Override
            public void onSuccess(UserAlbumListRspBean data) {
                if ("1".equals(data.getBody().getCode())) {
                    // The pending load is marked complete before the list is checked, and an empty
                    // page then switches the adapter to its end state.
                    adapter.loadMoreComplete();
                    List<VideoAlbum> albums = data.getBody().getMyAlbumList();
                    // For example, if page 4 returns no albums, loadMoreEnd is called and no
                    // further pages are requested.
                    if (albums != null && albums.size() > 0) {
                        if (page == 1) {
                            adapter.setNewData(albums);
                        } else {
                            adapter.addData(albums);
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A code other than "1" shows the same failure state as a transport failure.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                adapter.loadMoreFail();
            }
        });
    }

    private class AlbumAdapter extends BaseQuickAdapter<VideoAlbum, BaseViewHolder> {
        private int imageSize;

        public AlbumAdapter() {
            super(R.layout.item_home_recommend, null);
            // Computed once per adapter: the screen width minus dimen_80, split three ways. For
            // example, a 1080 px screen with dimen_80 at 240 px gives 280 px tiles.
            imageSize = (ImageUtils.getScreenWidth(RecommendMoreActivity.this) - getResources().getDimensionPixelSize(R.dimen.dimen_80)) / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoAlbum album) {
            ImageView image = helper.getView(R.id.item_video_img);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // Width and height are set to the same size so each thumbnail is square.
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            image.setLayoutParams(layoutParams);
            Glide.with(RecommendMoreActivity.this).load(album.getThumbUrl()).into(image);
            // Concatenating with an empty string turns the count into text, so setText does not
            // take it as a resource id.
            helper.setText(R.id.video_num, "" + album.getVideoNums());
            // The listener is set on every bind, so a recycled row opens the album bound to it
            // now.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openVideoAlbumDetail(RecommendMoreActivity.this, album);
                }
            });
        }
    }
}
