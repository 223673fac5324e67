/*
 * Resolves the package's launch intent, builds that activity with Robolectric and waits for the
 * visible thumbnails. It then renders the window to a PNG before printing the report. The test
 * fails only if no thumbnail loaded.
 */
package com.ixlerel.dev1277512.app1481600;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): runs the activity that the manifest names as launcher under
 * Robolectric, saves what its screen shows as target/screen.png and prints the screen's title and
 * how many photos it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is looked up by name from the intent, so nothing here is tied to a particular
        // screen. The intent is passed on so that the activity sees its real extras.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Only the laid-out children are awaited, so the printed count can fall below getItemCount
        // when the grid scrolls.
        ImageView[] thumbnails = new ImageView[grid.getChildCount()];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = grid.getChildAt(i).findViewById(R.id.thumbnail);
        }
        int shown = Screens.awaitImages(thumbnails);

        View screen = activity.getWindow().getDecorView();
        // The decor view holds the whole window, so the PNG has the window's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which must already contain
        // target.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Photos shown: " + shown + " of " + grid.getAdapter().getItemCount());
        System.out.println("Screen: " + png.getAbsolutePath());
        assertTrue(shown > 0);
    }
}
