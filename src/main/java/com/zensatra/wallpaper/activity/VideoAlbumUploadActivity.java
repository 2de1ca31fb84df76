/*
 * Reuses the whole upload screen of VideoUploadActivity but binds it to the album in the
 * VIDEO_ALBUM extra, whose id saveVideo then sends with the video. After a successful upload it
 * posts the parent's UploadVideoEvent first and then an UploadAlbumVideoEvent with the same video,
 * which the album's detail screen takes.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;

import com.zensatra.wallpaper.bean.event.UploadAlbumVideoEvent;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.utils.IntentKeys;

import org.greenrobot.eventbus.EventBus;

/**
 * Uploads a video into the album it is given; my works and the album's screen hear of it.
 */
public class VideoAlbumUploadActivity extends VideoUploadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which has already found albumView.
        album = (VideoAlbum) getIntent().getSerializableExtra(IntentKeys.VIDEO_ALBUM);
        albumView.setText(album.getAlbumName());
    }

    @Override
    protected void postUploadEvent(WpVideo video) {
        super.postUploadEvent(video);
        UploadAlbumVideoEvent event = new UploadAlbumVideoEvent();
        event.setVideo(video);
        EventBus.getDefault().post(event);
    }
}
