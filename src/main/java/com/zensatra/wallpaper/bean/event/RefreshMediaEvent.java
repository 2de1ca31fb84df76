package com.zensatra.wallpaper.bean.event;

/**
 * @description: 本地视频有变化事件
 **/
public class RefreshMediaEvent {
}
