/*
 * Holds one video's data as get/set properties: ids, the video and thumbnail URLs, title and
 * description, owner fields and three counters. Serializable allows Java serialization, and
 * MultiItemEntity lets a multi-type adapter pick a view type from getItemType. It is the payload
 * of UploadVideoEvent and the video in FindWpVideoRspBean's body.
 */
package com.zensatra.wallpaper.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class WpVideo implements Serializable, MultiItemEntity {

    /**
     * Only read through getItemType; 0 unless set.
     */
    private int itemType;

    /**
     * Boxed like the ids in VideoDeleteEvent and OnLikeVideoEvent, so it can be null until set.
     */
    private Long videoId;

    /**
     * Boxed album id, null until setAlbumId is called.
     */
    private Long albumId;

    private String videoUrl;

    private String thumbUrl;

    private String videoTitle;

    private String videoDesc;

    private String userid;

    private String userHead;

    /**
     * likeNum and hasLike are set independently; nothing here changes one when the other changes.
     */
    private int likeNum;

    private boolean hasLike;

    /**
     * Plain int counters, so useNum and downloadNum read 0 until set.
     */
    private int useNum;

    private int downloadNum;

    @Override
    public int getItemType() {
        return itemType;
    }

    public Long getVideoId() {
        return videoId;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserHead() {
        return userHead;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean getHasLike() {
        return hasLike;
    }

    public int getUseNum() {
        return useNum;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }
}
