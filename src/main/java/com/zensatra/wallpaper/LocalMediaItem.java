/*
 * Describes one row of the local video grid: either a video with its file and thumbnail paths, or
 * a group header that carries a date. itemType tells the two kinds apart.
 */
package com.zensatra.wallpaper;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LocalMediaItem implements MultiItemEntity {

    private String videoPath;

    private String thumbPath;

    /**
     * Only header rows use this; LocalVideoAdapter parses it as yyyy-MM-dd.
     */
    private String date;

    /**
     * 0 视频
     * 1 组名
     */
    private int itemType = 0;

    public String getDate() {
        return date;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * The multi-item adapter reads this to choose the layout for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
