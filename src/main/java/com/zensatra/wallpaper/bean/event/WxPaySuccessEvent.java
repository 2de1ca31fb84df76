package com.zensatra.wallpaper.bean.event;

/**
 * @description: 微信支付成功事件
 **/
public class WxPaySuccessEvent {
}
