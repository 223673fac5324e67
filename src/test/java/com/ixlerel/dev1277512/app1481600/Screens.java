/*
 * Gives the screen tests shared steps against the running activity: polling the main looper for
 * loaded images, and comparing shown pixels with the asset files. It also chooses context-menu
 * items through the dialog that shows them, and reads bytes from assets, chosen intents and
 * content URIs.
 */
package com.ixlerel.dev1277512.app1481600;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the screen tests share: waiting for the loader, the long-press menu, the photos' bytes.
 */
final class Screens {
    /**
     * Asset folder of the gallery photos; FILES[k] under it is the photo at position k on both
     * screens.
     */
    static final String GALLERY = "Photogallery_1627106649_01d9423e1a/gallery_0/";
    static final String[] FILES = {"photo_1.jpg", "photo_2.jpg", "photo_3.jpg", "photo_4.jpg"};

    /**
     * Runs the main looper, for at most ten seconds, until every view has its image; returns how
     * many have one.
     */
    static int awaitImages(ImageView... images) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int loaded;
        do {
            // The sleep gives background loads time to finish; idle then runs the callbacks they
            // posted to the main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = 0;
            for (ImageView image : images) {
                loaded += image.getDrawable() != null ? 1 : 0;
            }
        } while (loaded < images.length && System.currentTimeMillis() < end);
        // At the ten-second limit the partial count is returned, so callers compare it with the
        // number they expect instead of hanging.
        return loaded;
    }

    /**
     * Checks that the view shows photo k, by the colour of its corner, which is the photo's own.
     */
    static void assertShowsPhoto(Activity activity, int k, ImageView view) throws IOException {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        Bitmap photo = BitmapFactory.decodeStream(activity.getAssets().open(GALLERY + FILES[k]));
        // Pixel (4, 4) is read from both bitmaps, so the shown bitmap must be at least 5 pixels
        // each way.
        int expected = photo.getPixel(4, 4);
        int actual = shown.getPixel(4, 4);
        // Each channel may differ by up to 15, to allow for decoding and sampling: a red of 200
        // against 190 passes, while 200 against 184 fails.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    /**
     * Long-presses the view and picks the item of that title from the context menu it offers.
     */
    static void pick(View view, String title) {
        // performLongClick returns false when no long-click handling is attached, which fails here
        // before any menu is looked for.
        assertTrue(view.performLongClick());
        // Under Robolectric the context menu shows up as the latest alert dialog, whose list holds
        // the MenuItems.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItem(i)).getTitle().toString())) {
                shadowOf(menu).clickOnItem(i);
                // Idling runs whatever the chosen action posted, so callers can check the started
                // intent right after.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + title + " in the context menu");
    }

    /**
     * The intent inside the chooser that the activity started last.
     */
    static Intent chosen(Activity activity) {
        // getNextStartedActivity consumes the entry, so a second call returns the activity started
        // after it. The chooser wraps the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies until read returns -1. The stream is closed afterwards, so callers pass fresh
        // streams.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] photo(Activity activity, int k) throws IOException {
        return bytes(activity.getAssets().open(GALLERY + FILES[k]));
    }

    static byte[] streamOf(Activity activity, Intent send) throws IOException {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return bytes(activity.getContentResolver().openInputStream(stream));
    }
}
