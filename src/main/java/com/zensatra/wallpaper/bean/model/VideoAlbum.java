/*
 * Holds one album's data as get/set properties with no logic of their own. Serializable lets it go
 * through Java serialization, and MultiItemEntity lets a multi-type adapter of the recycler
 * adapter library pick a view type from getItemType. AlbumStore stores and reloads every field
 * except itemType and hasCollect.
 */
package com.zensatra.wallpaper.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoAlbum implements Serializable, MultiItemEntity {

    /**
     * Read only through getItemType for the adapter; 0 unless setItemType is called.
     */
    private int itemType;

    /**
     * Boxed, so it may be null; AlbumStore.isMyAlbum answers false for a null id.
     */
    private Long albumId;

    private String albumName;

    private String albumDesc;

    private String coverImg;

    private String thumbUrl;

    private int videoNums;

    private String userid;

    /**
     * Not stored by AlbumStore, so albums read back from it carry false here.
     */
    private boolean hasCollect;

    @Override
    public int getItemType() {
        return itemType;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getVideoNums() {
        return videoNums;
    }

    public String getUserid() {
        return userid;
    }

    public boolean getHasCollect() {
        return hasCollect;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoNums(int videoNums) {
        this.videoNums = videoNums;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }
}
