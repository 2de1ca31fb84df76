/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.zensatra.wallpaper.bean.model;

public class VideoBean {
}
