/*
 * Builds the home page's curated section as one vertical list. The VIP albums fill the main
 * adapter, and a header above them holds the weekly album and a three-column grid of recommended
 * albums. onViewCreated must inflate the header, create the grid adapter and show the refresh
 * indicator before loadHomeAlbums runs, because the response callback fills all three parts. The
 * header stays invisible until a response with code "1" arrives. The two "more" links go through
 * onClick to separate screens.
 */
package com.zensatra.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.adapter.VipAlbumAdapter;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.response.HomeAlbumRspData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;

import java.util.List;

/**
 * 首页-精选
 */

public class SelectedFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView recyclerView;

    private VipAlbumAdapter vipAdapter;
    private View headerView;
    private RecommendAlbumAdapter recommendAdapter;


    /**
     * One request fills all three sections. On failure, or on a code other than "1", only the
     * refresh indicator stops and the current content stays.
     */
    private void loadHomeAlbums() {
        RequestApi.getHomeAlbums(getActivity(), new RequestApi.HomeAlbumCallback() {
            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(HomeAlbumRspData data) {
                refreshLayout.setRefreshing(false);
                if ("1".equals(data.getBody().getCode())) {
                    // Made visible before binding, so with an empty weekly list the header still
                    // shows whatever its views already held.
                    headerView.setVisibility(View.VISIBLE);
                    List<VideoAlbum> weeklyAlbum = data.getBody().getWeeklyAlbums();
                    List<VideoAlbum> recommendAlbum = data.getBody().getRecommendAlbums();
                    List<VideoAlbum> vipAlbum = data.getBody().getVipAlbums();
                    bindWeeklyAlbum(weeklyAlbum);
                    recommendAdapter.setNewData(recommendAlbum);
                    vipAdapter.setNewData(vipAlbum);
                }
            }
        });
    }

    /**
     * Both "more" links sit inside the header and share this fragment's onClick.
     */
    private void initRecommendList(View view) {

        RecyclerView recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_rv);
        recommendAdapter = new RecommendAlbumAdapter();
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recommendRecyclerView.setAdapter(recommendAdapter);
        view.findViewById(R.id.recommend_more).setOnClickListener(this);
        view.findViewById(R.id.vip_more).setOnClickListener(this);

    }

    /**
     * Uses only the first album. A null or empty list leaves the header views and their click
     * listener as they were.
     */
    private void bindWeeklyAlbum(List<VideoAlbum> albums) {
        ImageView imageView = (ImageView) headerView.findViewById(R.id.weekly_img);
        TextView titleView = (TextView) headerView.findViewById(R.id.weekly_title);
        TextView descView = (TextView) headerView.findViewById(R.id.weekly_desc);
        TextView videoNums = (TextView) headerView.findViewById(R.id.weekly_videonums);
        if (albums != null && albums.size() > 0) {
            final VideoAlbum album = albums.get(0);
            Glide.with(getActivity()).load(album.getCoverImg()).into(imageView);
            titleView.setText(album.getAlbumName());
            descView.setText(album.getAlbumDesc());
            // Shows the count, a space and the localized unit string, for example "12 " followed
            // by that unit.
            videoNums.setText(album.getVideoNums() + " " + getResources().getString(R.string.video_unit));
            headerView.findViewById(R.id.weekly_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openVideoAlbumDetail(getActivity(), album);
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        loadHomeAlbums();
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.recommend_more:
                ActivityNavigator.openRecommendMore(getActivity());
                break;
            case R.id.vip_more:
                ActivityNavigator.openVipMore(getActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.common_refresh_recyclerview);
        vipAdapter = new VipAlbumAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(vipAdapter);
        // Shows the indicator for the first load, and the callback in loadHomeAlbums turns it off.
        refreshLayout.setRefreshing(true);
        // Inflated without a parent, then added as a header of the VIP adapter, so it scrolls
        // along with the list.
        headerView = View.inflate(getActivity(), R.layout.layout_home_album_header, null);
        headerView.setVisibility(View.INVISIBLE);
        vipAdapter.addHeaderView(headerView);
        // Must run before loadHomeAlbums, because that callback uses recommendAdapter, which is
        // created here.
        initRecommendList(headerView);
        loadHomeAlbums();
    }

    private class RecommendAlbumAdapter extends BaseQuickAdapter<VideoAlbum, BaseViewHolder> {

        private int imageSize;

        public RecommendAlbumAdapter() {
            super(R.layout.item_home_recommend, null);
            // Side length of the square thumbnails: the screen width minus the dimen_80 size,
            // split three ways. For example, 1080 px minus 240 px gives 280 px.
            imageSize = (ImageUtils.getScreenWidth(getActivity()) - getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_80)) / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoAlbum album) {
            ImageView image = helper.getView(R.id.item_video_img);
            // Width and height are both set to imageSize, so every cell is square.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            image.setLayoutParams(layoutParams);
            Glide.with(getActivity()).load(album.getThumbUrl()).into(image);
            // Concatenating with "" turns the count into text, so setText shows the number rather
            // than treating it as a string resource id.
            helper.setText(R.id.video_num, "" + (album.getVideoNums()));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openVideoAlbumDetail(mContext, album);
                }
            });
        }
    }
}
