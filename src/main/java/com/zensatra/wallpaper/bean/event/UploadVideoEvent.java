/*
 * Carries one WpVideo in a settable field; the field is null until setVideo runs.
 */
package com.zensatra.wallpaper.bean.event;

import com.zensatra.wallpaper.bean.model.WpVideo;

/**
 * @description: 上传视频事件
 **/
public class UploadVideoEvent {
    private WpVideo video;

    public WpVideo getVideo() {
        return video;
    }

    public void setVideo(WpVideo video) {
        this.video = video;
    }
}
