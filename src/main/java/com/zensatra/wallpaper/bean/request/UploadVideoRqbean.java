/*
 * Request to upload a video into an album, carrying the album id, video URL, thumbnail URL, title
 * and description. Each value is stored unchanged by its setter.
 */
package com.zensatra.wallpaper.bean.request;

public class UploadVideoRqbean {

    /**
     * Boxed Long, so it stays null until setAlbumId is called, unlike a primitive id that would
     * read 0.
     */
    private Long albumId;

    private String thumbUrl;

    private String videoDesc;

    private String videoTitle;

    private String videoUrl;

    public Long getAlbumId() {
        return albumId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
