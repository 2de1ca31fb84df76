/*
 * Each VideoEngine creates a MediaPlayer on its surface for the path AppPrefs holds and prepares
 * it asynchronously. It starts or pauses the player as the wallpaper shows and hides, and replaces
 * it when the stored path has changed. The static methods write that shared path first and then
 * act on the system wallpaper. Engines add themselves to ENGINES when their surface appears and
 * leave when it goes, which lets stopWallpaper release every live player. The onPrepared listener
 * and onVisibilityChanged both decide what to do from the engine's mediaPlayer, playingPath and
 * prepared fields.
 */
package com.zensatra.wallpaper.service;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.zensatra.wallpaper.utils.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The live wallpaper: each engine plays the video of AppPrefs' wallpaper path, looping, with the
 * stored volume, silence and stretch settings; with double-tap pause on, a double tap pauses or
 * resumes it.
 */
public class VideoWallPaperService extends WallpaperService {

    /**
     * Engines of this process, so stopWallpaper can end their playback at once.
     */
    private static final List<VideoEngine> ENGINES = new ArrayList<>();

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * Stores the video's path and asks the system to set this live wallpaper. When it already is
     * the wallpaper, the engines switch to the new path when next shown.
     */
    public static void setVideoWallpaper(Context context, Long albumId, long videoId, int viewMode, String url) {
        // The path is stored before anything else, so a newly created engine or an existing one
        // becoming visible reads the new value.
        AppPrefs.setWallpaperPath(url);
        // No intent is sent when this service is already the wallpaper. onVisibilityChanged then
        // sees that the stored path differs from playingPath and restarts playback.
        if (isCurrentWallpaper(context)) {
            return;
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallPaperService.class));
        context.startActivity(intent);
    }

    /**
     * Forgets the path, stops the playing video and, when this is the wallpaper, gives the system
     * its default one back.
     */
    public static void stopWallpaper(Context context) {
        AppPrefs.setWallpaperPath("");
        // Each player is released here. With the path now empty, the next onVisibilityChanged
        // calls startPlayer, which returns at its empty-path check without creating a player.
        for (VideoEngine engine : new ArrayList<>(ENGINES)) {
            engine.releasePlayer();
        }
        // Only this app's wallpaper is cleared, so a wallpaper the user set elsewhere is left
        // alone.
        if (isCurrentWallpaper(context)) {
            try {
                WallpaperManager.getInstance(context).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isCurrentWallpaper(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Both the service class name and the package must match; one of them alone could match a
        // different app's wallpaper.
        return info != null && VideoWallPaperService.class.getName().equals(info.getServiceName())
                && context.getPackageName().equals(info.getPackageName());
    }

    /**
     * prepared becomes true only in the current player's onPrepared and goes back to false in
     * releasePlayer. Start, pause and the double tap all wait for it, because MediaPlayer rejects
     * them before preparation finishes.
     */
    class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;
        private String playingPath;
        private boolean prepared;
        private final GestureDetector gestureDetector = new GestureDetector(VideoWallPaperService.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (prepared) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
                // The tap is reported as handled whether or not the player was ready.
                return true;
            }
        });

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this call the engine receives no touch events, and the double-tap pause
            // could never fire.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // The setting is read on every touch, so switching it takes effect without recreating
            // the engine.
            if (AppPrefs.isWallpaperDoubleClickPause()) {
                gestureDetector.onTouchEvent(event);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            ENGINES.add(this);
            startPlayer(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Playback restarts when there is no player or the stored path changed. For example,
            // if "a.mp4" is playing and setVideoWallpaper stores "b.mp4", the next show finds a
            // mismatch and starts "b.mp4".
            if (visible && (mediaPlayer == null || !AppPrefs.getWallpaperPath().equals(playingPath))) {
                startPlayer(getSurfaceHolder());
            } else if (prepared) {
                if (visible) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The player is released before the surface goes away, so it never renders to a
            // destroyed surface.
            releasePlayer();
            ENGINES.remove(this);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            releasePlayer();
            ENGINES.remove(this);
            super.onDestroy();
        }

        private void startPlayer(SurfaceHolder holder) {
            // Releasing first frees any old player and resets prepared, so the old player's state
            // does not carry over to the new one.
            releasePlayer();
            String path = AppPrefs.getWallpaperPath();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            final MediaPlayer player = new MediaPlayer();
            // The field is set before preparation so onPrepared can tell whether this player is
            // still the current one.
            mediaPlayer = player;
            playingPath = path;
            player.setSurface(holder.getSurface());
            player.setLooping(true);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A prepare callback from a player that has since been replaced or released is
                    // ignored.
                    if (mediaPlayer != player) {
                        return;
                    }
                    prepared = true;
                    // Silence overrides the stored volume: silent gives 0, otherwise the stored
                    // volume goes to both channels.
                    float volume = AppPrefs.isWallpaperSilence() ? 0f : AppPrefs.getWallpaperVolume();
                    mp.setVolume(volume, volume);
                    // Stretch scales the video to the surface. Otherwise the video fills the
                    // surface and is cropped to keep its proportions.
                    mp.setVideoScalingMode(AppPrefs.isWallpaperStretch()
                            ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                            : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    // A wallpaper that is hidden at this point stays paused until
                    // onVisibilityChanged(true).
                    if (isVisible()) {
                        mp.start();
                    }
                }
            });
            try {
                player.setDataSource(path);
                player.prepareAsync();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        private void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Clearing playingPath makes the next visible callback go through startPlayer.
            playingPath = null;
            prepared = false;
        }
    }
}
