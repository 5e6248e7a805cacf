/*
 * Starts the app from SplashActivity under Robolectric with native graphics, follows it to the
 * next started activity, saves that window as a PNG and expects the Welcome guide screen.
 */
package com.talretix.onehourparents;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the launcher, followed to the screen the app settles on, saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void firstStartSettlesOnTheGuidePages() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity reached = next(splash);
        // An always-true condition idles the main looper once, so pending posts settle before
        // drawing.
        waitFor(() -> true);
        System.out.println("Reached activity: " + reached.getClass().getName());
        save(reached, "target/start.png");
        assertEquals(Welcome.class, reached.getClass());
    }

    /** Draws the activity's window into a PNG. */
    public static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has a real size only after setup has laid it out; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
