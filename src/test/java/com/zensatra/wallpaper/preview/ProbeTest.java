package com.zensatra.wallpaper.preview;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;

import com.zensatra.wallpaper.service.VideoWallPaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ProbeTest.PlainWallpaperManager.class)
public class ProbeTest {
    @org.robolectric.annotation.Implements(WallpaperManager.class)
    public static class PlainWallpaperManager {}

    @Test
    public void probe() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://x/v.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 10));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("http://x/v.mp4");
        mp.prepare();
        try { mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT); System.out.println("PROBE scaling ok"); } catch (Throwable t) { System.out.println("PROBE scaling " + t); }
        try { mp.setSurface(null); System.out.println("PROBE surface ok"); } catch (Throwable t) { System.out.println("PROBE surface " + t); }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        try { wm.setWallpaperComponent(new ComponentName(RuntimeEnvironment.getApplication(), VideoWallPaperService.class)); System.out.println("PROBE comp " + wm.getWallpaperInfo()); } catch (Throwable t) { System.out.println("PROBE comp " + t); }
        try { wm.clear(); System.out.println("PROBE clear ok " + wm.getWallpaperInfo()); } catch (Throwable t) { System.out.println("PROBE clear " + t); }
        VideoWallPaperService service = Robolectric.setupService(VideoWallPaperService.class);
        Object engine = service.onCreateEngine();
        System.out.println("PROBE engine " + engine);
    }
}
