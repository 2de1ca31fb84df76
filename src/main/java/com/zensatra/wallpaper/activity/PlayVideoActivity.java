/*
 * Base class for screens that preview a looping video. playVideo releases the previous player and
 * surface, builds a new MediaPlayer and SurfaceView pair, and starts playback when asynchronous
 * preparation finishes. The prepared flag gates every later call on the player. Each callback
 * compares the live mediaPlayer field with the player it was created for, so callbacks arriving
 * from a released player do nothing. onPause records whether the video was playing, and onResume
 * restarts it only in that case.
 */
package com.zensatra.wallpaper.activity;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.ToastUtil;

import java.io.IOException;

/**
 * Plays one video at a time, looping, on a SurfaceView put into a given container, with the
 * wallpaper settings (volume, stretch) applied so the preview looks like the wallpaper will.
 */
public class PlayVideoActivity extends BaseActivity {

    /**
     * This is null when nothing is loaded; each playVideo call replaces it and releasePlayer
     * clears it.
     */
    protected MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    /**
     * False from a release until onPrepared fires for the current player; whenever it is true,
     * mediaPlayer is non-null.
     */
    private boolean prepared;
    private boolean playingBeforePause;

    /**
     * Stops the video playing before, then plays path inside container.
     */
    protected void playVideo(ViewGroup container, String path) {
        // Releasing first ensures only one player and one surface exist at a time.
        releasePlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Surface callbacks can arrive after another video has replaced this player, and
                // the identity check stops them from touching the new one.
                if (mediaPlayer == player) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer == player) {
                    player.setDisplay(null);
                }
            }
        });
        // The surface is added before preparation, and the player gets its display only once
        // surfaceCreated fires.
        container.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setLooping(true);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A release or a new playVideo call during preparation makes this callback stale,
                // so it returns before touching shared state.
                if (mediaPlayer != player) {
                    return;
                }
                prepared = true;
                // Volume and scaling are applied before start, so the first frames already use the
                // wallpaper settings.
                applyVolume();
                applyScaleMode();
                player.start();
                onVideoPrepared();
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            ToastUtil.showToast(e.getMessage());
        }
    }

    /**
     * Called once the current video is ready and has started.
     */
    protected void onVideoPrepared() {
    }

    protected void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        // The old surface is removed from its container so the next one is not stacked on top of
        // it.
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        surfaceView = null;
    }

    public void togglePlayPause() {
        // Taps that come before preparation are ignored.
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public void applyVolume() {
        if (prepared) {
            float volume = AppPrefs.getWallpaperVolume();
            // The same stored volume is applied to both the left and right channels.
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Stretch fills the view whatever the video's proportions; otherwise the video keeps them and
     * is cropped to fill.
     */
    public void applyScaleMode() {
        if (prepared) {
            mediaPlayer.setVideoScalingMode(AppPrefs.isWallpaperStretch()
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (prepared && playingBeforePause) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is computed before pausing, so a video the user had paused stays paused after
        // onResume.
        playingBeforePause = prepared && mediaPlayer.isPlaying();
        if (playingBeforePause) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown.
        releasePlayer();
        super.onDestroy();
    }
}
