/*
 * Lists VIP albums page by page: onCreate loads page 1, and each load-more request from the
 * adapter raises the page and loads the next. Page 1 replaces the list and later pages are
 * appended. An empty page ends paging, and a bad code or a failed request marks the load as
 * failed.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.adapter.VipAlbumAdapter;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.widget.CustomLoadMoreView;

import java.util.List;

/**
 * All VIP albums in a list, paged with load-more; a tap opens the album.
 */
public class VipMoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private VipAlbumAdapter adapter;
    /**
     * Number of the page last asked for; starts at 1 and only grows.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_more);
        RecyclerView recyclerView = findViewById(R.id.vip_more_rv);
        adapter = new VipAlbumAdapter(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadAlbums(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Each request raises the counter by one before loading, e.g. the first load-more after
        // page 1 asks for page 2.
        page++;
        loadAlbums(page);
    }

    /**
     * The page parameter shadows the field, so the callback sees the page this request was sent
     * for.
     */
    private void loadAlbums(final int page) {
        RequestApi.getVipAlbums(this, page, new RequestApi.UserAlbumsCallback() {
            @Override
            public void onSuccess(UserAlbumListRspBean data) {
                if ("1".equals(data.getBody().getCode())) {
                    // The load-more state is closed before the data changes; an empty or null page
                    // then ends paging with loadMoreEnd.
                    adapter.loadMoreComplete();
                    List<VideoAlbum> albums = data.getBody().getMyAlbumList();
                    if (albums != null && albums.size() > 0) {
                        // Page 1 replaces the list; any later page is appended.
                        if (page == 1) {
                            adapter.setNewData(albums);
                        } else {
                            adapter.addData(albums);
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
                adapter.loadMoreFail();
            }
        });
    }
}
