/*
 * Event wrapper holding a single WpVideo for an album upload; the video is null until setVideo
 * stores it.
 */
package com.zensatra.wallpaper.bean.event;

import com.zensatra.wallpaper.bean.model.WpVideo;

/**
 * @description: 为专辑上传视频事件
 **/
public class UploadAlbumVideoEvent {

    private WpVideo video;

    public WpVideo getVideo() {
        return video;
    }

    public void setVideo(WpVideo video) {
        this.video = video;
    }
}
