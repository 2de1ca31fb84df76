/*
 * Request to change an album's cover, holding the album id together with new cover image and
 * thumbnail strings.
 */
package com.zensatra.wallpaper.bean.request;

public class EditAlbumCoverRqbean {


    /**
     * A primitive long, unlike the boxed Long ids in other requests, so it can never be null and
     * reads 0 when unset.
     */
    private long albumId;

    private String coverImg;
    private String thumbUrl;

    public long getAlbumId() {
        return albumId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }


    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }


}
