/*
 * Launches the app through AppStart.launch on a 411x731 dp xxhdpi screen with native graphics,
 * draws the decor view into a bitmap saved as a PNG, and prints the started activity and the texts
 * that visibleTexts finds. It does not extend AppTest, so no singletons are cleared, no Rx
 * handlers are set, and AppStart.idle only idles the looper.
 */
package com.torsatra.tribeescam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command (mvn -B test -Dtest=LaunchApp) runs this to start the app from its
 * launcher, write the screen to target/screen.png and print the texts it shows.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppStart.launch().get();
        View root = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so its width and height are the screen's size in
        // pixels. Native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen written to " + png.getAbsolutePath());
        for (String text : AppStart.visibleTexts(root)) {
            System.out.println("  shows: " + text);
        }
    }
}
