package com.zensatra.wallpaper.bean.event;

/**
 * @description: 保存个人信息事件
 **/
public class SavePersonalInfoEvent {
}
