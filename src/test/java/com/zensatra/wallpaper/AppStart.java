/*
 * Starts the stub server and builds MainActivity through its lifecycle. It then idles the main
 * looper for three seconds and draws the decor view into a PNG. The path of the PNG is printed
 * once the file is written.
 */
package com.zensatra.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zensatra.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the server stand-in, then MainActivity under Robolectric, its first
 * screen written to target/start-screen.png. Not one of the tests (run it with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server must be up before the activity is built, so that the first requests sent by
        // MainActivity reach it.
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Answers from RequestManager's worker threads reach the activity only as posts to the
        // main looper. Under Robolectric those posts run only when the looper is idled, so the
        // loop idles it every 50 ms for three seconds.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size from the qualifiers: 360×640 dp at xhdpi (2×)
        // gives 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The absolute path is printed, so the image can be found whichever directory the build
        // ran from.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity's first screen: " + png);
    }
}
