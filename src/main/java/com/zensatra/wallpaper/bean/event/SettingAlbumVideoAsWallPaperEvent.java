package com.zensatra.wallpaper.bean.event;

/**
 * @description: 设置专辑视频为壁纸事件
 **/
public class SettingAlbumVideoAsWallPaperEvent {
}
