/*
 * Fills a three-column grid with local videos grouped under month headers, using LocalMediaItem
 * type 0 for video tiles and type 1 for headers. setNewData passes the rows to the base adapter
 * and also rebuilds a parallel list of WpVideo objects from the video rows only, in the same
 * order. Tapping a tile looks up its path in that list and opens the preview screen with the whole
 * list and the index it found. spanSizeFor lets a grid layout give each header the full row width
 * and each tile one column.
 */
package com.zensatra.wallpaper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.LocalMediaItem;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LocalVideoAdapter extends BaseMultiItemQuickAdapter<LocalMediaItem, BaseViewHolder>  {


    private Context context;

    private int itemWidth;

    /**
     * Holds only type-0 rows, so an index here counts videos, not adapter positions. With one
     * header before three videos, the third video is index 2 here but position 3 in the adapter.
     */
    private List<WpVideo> videos = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public LocalVideoAdapter(Context context) {
        // Starts with no rows; data arrives through setNewData, which also fills videos.
        super(null);
        // These type ids must match the LocalMediaItem.itemType values.
        addItemType(0, R.layout.item_localvideo);
        addItemType(1, R.layout.item_local_title);
        this.context = context;
        // For example, a 1080-pixel screen with a 36-pixel margin gives (1080 - 36) / 3 = 348
        // pixels per tile.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_12);
        itemWidth = (ImageUtils.getScreenWidth(context) - margin) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMediaItem item) {
        if(item.getItemType() == 0){
            ImageView itemVideoImg = helper.getView(R.id.item_video_img);
            Glide.with(context)
                    .load("file://"+item.getThumbPath())
                    .into(itemVideoImg);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at tap time against the current videos list, so it
                    // follows the latest setNewData call.
                    int position = indexOfVideo(item.getVideoPath());
                    ActivityNavigator.openPreViewList(context, 0L, videos, position, 0);
                }
            });
        }else if(item.getItemType() == 1){
            String date = item.getDate();
            //格式化时间
            SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date videoDate = simpleDateFormat.parse(date);
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(videoDate);
                // Calendar months are zero-based, so a parsed March yields 2, which is shifted to
                // 3 before naming.
                int month = calendar.get(Calendar.MONTH) + 1;
                String videoDateStr = calendar.get(Calendar.YEAR) + " " + monthName(month);
                helper.setText(R.id.item_local_title, videoDateStr);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void setNewData(List<LocalMediaItem> data) {
        // The base adapter receives the rows first, and videos is then rebuilt from the same list.
        super.setNewData(data);
        if(data != null){
            videos.clear();
            for(LocalMediaItem item : data){
                if(item.getItemType() == 0) {
                    WpVideo video = new WpVideo();
                    video.setThumbUrl(item.getThumbPath());
                    video.setVideoUrl(item.getVideoPath());
                    video.setAlbumId(0L);
                    videos.add(video);
                }
            }
        }

    }

    /**
     * Compares paths and returns the first match, or -1 when no video has that path.
     */
    private int indexOfVideo(String videoUrl){
        for (int i = 0 ; i < getData().size(); i++) {
            if(videoUrl.equals(videos.get(i).getVideoUrl())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps 1 to 12 onto Chinese month names; any other number gives an empty string.
     */
    private String monthName(int month) {
        String monthName = "";
        switch (month){
            case 1:
                monthName = "一月";
                break;
            case 2:
                monthName = "二月";
                break;
            case 3:
                monthName = "三月";
                break;
            case 4:
                monthName = "四月";
                break;
            case 5:
                monthName = "五月";
                break;
            case 6:
                monthName = "六月";
                break;
            case 7:
                monthName = "七月";
                break;
            case 8:
                monthName = "八月";
                break;
            case 9:
                monthName = "九月";
                break;
            case 10:
                monthName = "十月";
                break;
            case 11:
                monthName = "十一月";
                break;
            case 12:
                monthName = "十二月";
                break;

        }
        return monthName;
    }

    /**
     * Positions past the data list and header rows take all 3 columns. Video rows take 1, and any
     * other type also falls back to 1.
     */
    public int spanSizeFor(int position){
        if(position >= getData().size()){
            return 3;
        }
        if (getData().get(position).getItemType() == 0){
            return 1;
        }else if(getData().get(position).getItemType() == 1){
            return 3;
        }
        return 1;
    }
}
