/*
 * Groups VideoAlbum objects under a name. The setter stores the list reference itself and the
 * getter returns it, so any change made through that list is seen by every holder of it.
 */
package com.zensatra.wallpaper.bean.model;

import java.util.List;

public class VideoAlbumGroup {

    private String groupName;

    private List<VideoAlbum> videoAlbumList;

    public String getGroupName() {
        return groupName;
    }

    public List<VideoAlbum> getVideoAlbumList() {
        return videoAlbumList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setVideoAlbumList(List<VideoAlbum> videoAlbumList) {
        this.videoAlbumList = videoAlbumList;
    }

}
