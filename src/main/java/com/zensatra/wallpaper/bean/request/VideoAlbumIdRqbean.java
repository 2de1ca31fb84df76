/*
 * Holds one boxed album id, the same shape as AlbumIdRqbean.
 */
package com.zensatra.wallpaper.bean.request;

public class VideoAlbumIdRqbean {

    private Long albumId;

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }
}
