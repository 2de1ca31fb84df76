/*
 * Immutable event carrying one boxed video id, set once by the constructor.
 */
package com.zensatra.wallpaper.bean.event;

/**
 * @description: 视频被删除事件
 **/
public class VideoDeleteEvent {
    private Long videoId;

    public VideoDeleteEvent(Long videoId) {
        this.videoId = videoId;
    }

    public Long getVideoId() {
        return videoId;
    }
}
