/*
 * Carries a boxed video id and a boolean like flag; the flag is false and the id null until their
 * setters run.
 */
package com.zensatra.wallpaper.bean.event;

/**
 * @description: 喜欢/取消喜欢视频事件
 **/
public class OnLikeVideoEvent {
    private Long videoId;
    private boolean like;

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
