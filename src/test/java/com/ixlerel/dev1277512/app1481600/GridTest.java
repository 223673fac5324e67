/*
 * Drives the Photogallery_1627106649_01d9423e1a grid under Robolectric with native graphics, so
 * bitmaps really decode. Each test starts a fresh activity and reads cells by their child position
 * in the recycler. The tests cover thumbnails, the tap into the viewer, sharing through the asset
 * provider, and the wallpaper flow with and without storage permission.
 */
package com.ixlerel.dev1277512.app1481600;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridTest {
    private Photogallery_1627106649_01d9423e1a grid;
    private RecyclerView recycler;

    @Before
    public void start() {
        // setup runs create, start and resume, so the recycler has laid out its first cells before
        // any test runs.
        grid = Robolectric.buildActivity(Photogallery_1627106649_01d9423e1a.class).setup().get();
        recycler = grid.findViewById(R.id.recycler);
    }

    /**
     * Child k is photo k only while the list is unscrolled, which holds in these tests.
     */
    private ImageView thumbnail(int k) {
        return recycler.getChildAt(k).findViewById(R.id.thumbnail);
    }

    @Test
    public void everyCellShowsItsPhotoAndARebindTakesTheCachedOne() throws Exception {
        // Four children means all four photos fit on the test screen at once.
        assertEquals(4, recycler.getChildCount());
        assertEquals(4, Screens.awaitImages(thumbnail(0), thumbnail(1), thumbnail(2), thumbnail(3)));
        for (int k = 0; k < 4; k++) {
            Screens.assertShowsPhoto(grid, k, thumbnail(k));
        }

        // Clearing the drawable and rebinding position 1 shows that the second load comes back at
        // once, from the cache, without waiting on the looper; the thumbnail then carries no tag.
        thumbnail(1).setImageDrawable(null);
        recycler.getAdapter().bindViewHolder(recycler.getChildViewHolder(recycler.getChildAt(1)), 1);
        assertNotNull(thumbnail(1).getDrawable());
        assertNull(thumbnail(1).getTag());
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        recycler.getChildAt(2).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1627106649_01d9423e1a_Content.class.getName(), intent.getComponent().getClassName());
        // The viewer gets the tapped position, which IndexResolver reads. CLEAR_TOP reuses a
        // viewer that is already on the stack.
        assertEquals(2, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void shareOffersThePhotoThroughTheAssetProvider() throws Exception {
        Screens.pick(recycler.getChildAt(1), "Share");
        Intent send = Screens.chosen(grid);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider's getType yields image/jpeg from the .jpg name, and the streamed bytes must
        // equal the asset's.
        assertEquals("image/jpeg", grid.getContentResolver().getType(stream));
        assertArrayEquals(Screens.photo(grid, 1), Screens.streamOf(grid, send));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItsMediaStoreUri() throws Exception {
        // Granted up front so that the pick goes straight to copying instead of asking.
        shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bus id wallpaper");

        Screens.pick(recycler.getChildAt(3), "Set as wallpaper");
        Intent attach = Screens.chosen(grid);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());
        assertArrayEquals(Screens.photo(grid, 3), Screens.bytes(new FileInputStream(new File(folder, "wallpaper.jpg"))));

        // A second copy lands in wallpaper1.jpg, so the earlier wallpaper file is not overwritten.
        Screens.pick(recycler.getChildAt(0), "Set as wallpaper");
        assertArrayEquals(Screens.photo(grid, 0), Screens.bytes(new FileInputStream(new File(folder, "wallpaper1.jpg"))));
    }

    @Test
    public void withoutPermissionItIsRequestedAndAGrantCarriesOn() throws Exception {
        Screens.pick(recycler.getChildAt(2), "Set as wallpaper");
        // Without the grant, the pick requests permission with request code 2 instead of copying.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // Drops anything started so far, so that chosen below reads the intent started after the
        // grant.
        shadowOf(grid).clearNextStartedActivities();

        shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric shows no permission dialog, so the test delivers the answer by calling the
        // callback itself. The permission is granted first so that the granted state matches that
        // answer.
        grid.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosen(grid).getAction());
    }
}
