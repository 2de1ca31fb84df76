package com.zensatra.wallpaper;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LocalMediaItem implements MultiItemEntity {

    private String date;

    private String videoUrl;

    private String path;

    /**
     * 0 视频
     * 1 组名
     */
    private int itemType = 0;

    public String getPath() {
        return path;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
