/*
 * Builds the one-item list that the paging parent expects, with the position always 0. When no
 * server video is passed, the local file's path serves as both the video URL and the thumbnail.
 * The album id is then read from whichever video was chosen.
 */
package com.zensatra.wallpaper.activity;

import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.utils.IntentKeys;

import java.util.ArrayList;

/**
 * One video on the preview page: the server video of WP_VIDEO, or the device file of LOCAL_PATH.
 */
public class PreViewActivity extends PreViewListActivity {

    @Override
    protected void readVideos() {
        WpVideo video = (WpVideo) getIntent().getSerializableExtra(IntentKeys.WP_VIDEO);
        if (video == null) {
            String localPath = getIntent().getStringExtra(IntentKeys.LOCAL_PATH);
            video = new WpVideo();
            video.setVideoUrl(localPath);
            video.setThumbUrl(localPath);
            // A device file belongs to no album, so 0 is what reaches the adapter.
            video.setAlbumId(0L);
        }
        videos = new ArrayList<>();
        videos.add(video);
        position = 0;
        albumId = video.getAlbumId();
        viewMode = getIntent().getIntExtra(IntentKeys.MEDIA_TYPE, 0);
    }
}
