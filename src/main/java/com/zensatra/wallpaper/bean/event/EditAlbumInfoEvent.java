/*
 * Mutable event carrying an album id, name and description; each field starts null and holds only
 * what its setter put in. EditAlbumInfoRqbean has the same three fields.
 */
package com.zensatra.wallpaper.bean.event;

/**
 * @description: 修改专辑信息事件
 **/
public class EditAlbumInfoEvent {
    private Long albumId;
    private String albumName;
    private String albumDesc;

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }
}
