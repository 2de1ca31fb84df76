package com.zensatra.wallpaper.bean.event;

/**
 * @description: 分享成功事件
 **/
public class ShareSuccessEvent {
}
