/*
 * Binds VideoAlbum entries to album list rows, treating an album with id 0 as the create-new-album
 * entry rather than a real album.
 */
package com.zensatra.wallpaper.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.utils.ImageUtils;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<VideoAlbum, BaseViewHolder> {

    public AlbumAdapter(List<VideoAlbum> videoAlbums){
        super(R.layout.item_album_list, videoAlbums);
    }



    @Override
    protected void convert(BaseViewHolder helper, VideoAlbum videoAlbum) {
        // An id of 0 marks the placeholder, which gets the create text, the add image and no video
        // count.
        if (videoAlbum.getAlbumId()== 0){
            helper.setText(R.id.item_album_title, mContext.getResources().getString(R.string.create_new_album));
            // Here setGone with false hides the view and true shows it, so the count appears only
            // for real albums.
            helper.setGone(R.id.item_album_videonums, false);
            helper.setImageResource(R.id.item_album_img, R.mipmap.bg_btn_addplan);
        }else{
            helper.setText(R.id.item_album_title, videoAlbum.getAlbumName());
            helper.setGone(R.id.item_album_videonums, true);
            // For example, 5 videos gives "5 " followed by the localized unit string.
            helper.setText(R.id.item_album_videonums, videoAlbum.getVideoNums() + " "+ mContext.getResources().getString(R.string.video_unit));
            // isEmpty covers both null and empty thumbnail URLs, and both fall back to the bundled
            // album icon.
            if(!TextUtils.isEmpty(videoAlbum.getThumbUrl())){
                ImageUtils.loadBanner(mContext, videoAlbum.getThumbUrl(), helper.getView(R.id.item_album_img));
            }else{
                helper.setImageResource(R.id.item_album_img, R.drawable.ic_album_black_48dp);
            }

        }
    }

}
