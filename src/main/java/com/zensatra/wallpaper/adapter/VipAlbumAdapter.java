/*
 * Lists VIP video albums with a thumbnail, name, description and video count, and opens an album's
 * detail screen when its row is tapped.
 */
package com.zensatra.wallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.utils.ActivityNavigator;

public class VipAlbumAdapter extends BaseQuickAdapter<VideoAlbum, BaseViewHolder> {

    public VipAlbumAdapter(Context context) {
        // Passes the row layout and null as the starting data list.
        super(R.layout.item_home_vip, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoAlbum album) {

        ImageView video = helper.getView(R.id.item_video_img);
        Glide.with(mContext).load(album.getThumbUrl()).into(video);


        helper.setText(R.id.item_album_title, album.getAlbumName());
        helper.setText(R.id.item_album_desc, album.getAlbumDesc());
        // The count is joined to the localized unit with a space, so 12 becomes "12 " followed by
        // the unit string.
        helper.setText(R.id.item_album_videonums, album.getVideoNums() + " " + mContext.getResources().getString(R.string.video_unit));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's click opens the album that was bound to that row.
                ActivityNavigator.openVideoAlbumDetail(mContext, album);
            }
        });
    }
}
