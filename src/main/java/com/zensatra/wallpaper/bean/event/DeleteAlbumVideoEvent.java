/*
 * Immutable event naming a video to take out of an album: its list position and video id, both
 * fixed at construction.
 */
package com.zensatra.wallpaper.bean.event;

/**
 * @description: 从专辑移除视频事件
 **/
public class DeleteAlbumVideoEvent {
    private int position;
    private Long videoId;

    public DeleteAlbumVideoEvent(int position, Long videoId) {
        this.position = position;
        this.videoId = videoId;
    }

    public int getPosition() {
        return position;
    }

    public Long getVideoId() {
        return videoId;
    }
}
