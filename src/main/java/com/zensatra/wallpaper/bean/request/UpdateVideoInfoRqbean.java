/*
 * Holds a video id with a title and description, each null until set; WpVideo keeps title and
 * description under the same names.
 */
package com.zensatra.wallpaper.bean.request;

public class UpdateVideoInfoRqbean {

    /**
     * Boxed Long, matching the type of WpVideo's videoId.
     */
    private Long videoId;

    private String videoTitle;

    private String videoDesc;

    public Long getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }
}
