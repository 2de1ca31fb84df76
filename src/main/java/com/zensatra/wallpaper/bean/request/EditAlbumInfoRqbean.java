/*
 * Holds an album id, name and description, each null until its setter runs; EditAlbumInfoEvent has
 * the same three fields.
 */
package com.zensatra.wallpaper.bean.request;

public class EditAlbumInfoRqbean {

    /**
     * Boxed, so an unset id is null rather than 0.
     */
    private Long albumId;

    private String albumName;

    private String albumDesc;

    public Long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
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
}
