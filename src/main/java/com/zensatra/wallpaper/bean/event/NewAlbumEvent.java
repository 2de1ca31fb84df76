package com.zensatra.wallpaper.bean.event;

/**
 * @description: 新建专辑事件
 **/
public class NewAlbumEvent {
}
