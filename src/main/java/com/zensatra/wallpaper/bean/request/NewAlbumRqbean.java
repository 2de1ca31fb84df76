/*
 * Request to create an album with a name and a description; both are plain strings, stored
 * unchanged and null until set.
 */
package com.zensatra.wallpaper.bean.request;

public class NewAlbumRqbean {


    private String albumDesc;


    private String albumName;


    public String getAlbumDesc() {
        return albumDesc;
    }

    public String getAlbumName() {
        return albumName;
    }



    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
