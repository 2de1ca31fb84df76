/*
 * Mutable event carrying an album id with cover image and thumbnail strings, each null until its
 * setter runs; VideoAlbum stores the same coverImg and thumbUrl fields.
 */
package com.zensatra.wallpaper.bean.event;

/**
 * @description: 修改专辑封面事件
 **/
public class EditAlbumCoverEvent {
    private Long albumId;
    private String coverImg;
    private String thumbUrl;

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
