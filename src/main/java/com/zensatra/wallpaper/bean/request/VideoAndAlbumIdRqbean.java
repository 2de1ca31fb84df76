/*
 * Holds a video id and an album id, both boxed and null until set, pairing the fields of
 * VideoIdRqbean and AlbumIdRqbean.
 */
package com.zensatra.wallpaper.bean.request;

public class VideoAndAlbumIdRqbean {

    private Long videoId;

    private Long albumId;

    public Long getVideoId() {
        return videoId;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }
}
