package com.zensatra.wallpaper.bean.event;

/**
 * @description: 删除专辑事件
 **/
public class DeleteAlbumEvent {
}
