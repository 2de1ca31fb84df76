/*
 * Holds one boxed video id, null until setVideoId is called.
 */
package com.zensatra.wallpaper.bean.request;

public class VideoIdRqbean {

    private Long videoId;

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }
}
