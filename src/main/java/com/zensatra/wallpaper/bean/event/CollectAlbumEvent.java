package com.zensatra.wallpaper.bean.event;

/**
 * @description: 收藏专辑事件
 **/
public class CollectAlbumEvent {
}
