/*
 * Tests the Photogallery_1627106649_01d9423e1a_Content viewer opened on position 2. It covers page
 * content, caption toggling and its survival across recreation, and sharing and wallpaper from
 * both the menu and a long press. It also covers the permission rationale dialog and the empty ad
 * paths. Pages are reached through the fragments the pager adapter still holds, so only pages near
 * the current one can be inspected.
 */
package com.ixlerel.dev1277512.app1481600;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private ActivityController<Photogallery_1627106649_01d9423e1a_Content> controller;
    private Photogallery_1627106649_01d9423e1a_Content viewer;

    @Before
    public void openOnPhoto2() {
        // Position 2 sits among four photos, so pages 1 to 3 exist at once after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1627106649_01d9423e1a_Content.class)
                .putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Photogallery_1627106649_01d9423e1a_Content.class, intent).setup();
        viewer = controller.get();
    }

    private View page(int k) {
        // Reads the view of the fragment that the adapter keeps for page k; a page the pager has
        // not created is not there.
        return viewer.pagerAdapter.fragmentRefs.get(k).get().getView();
    }

    private int captionVisibility(int k) {
        return page(k).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void pagesShowTheirPhotoTitleAndCaption() throws Exception {
        String[] titles = viewer.getResources().getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_titles);
        String[] captions = viewer.getResources().getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_captions);
        for (int k : new int[] {2, 3}) {
            viewer.viewPager.setCurrentItem(k);
            // Idling lets the pager create and attach the page before its views are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(k, viewer.viewPager.getCurrentItem());
            assertEquals(titles[k], ((TextView) page(k).findViewById(R.id.title)).getText().toString());
            assertEquals(captions[k], ((TextView) page(k).findViewById(R.id.text)).getText().toString());
            ImageView photo = page(k).findViewById(R.id.photo);
            assertEquals(1, Screens.awaitImages(photo));
            Screens.assertShowsPhoto(viewer, k, photo);
        }
    }

    @Test
    public void captionsToggleOnAllCachedPagesAndSurviveRecreation() {
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Pages 1 to 3 are the current page and one on each side, the ViewPager default; each must
        // follow the toggle.
        for (int k = 1; k <= 3; k++) {
            assertEquals(View.GONE, captionVisibility(k));
        }
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int k = 1; k <= 3; k++) {
            assertEquals(View.VISIBLE, captionVisibility(k));
        }

        // A third toggle leaves the captions hidden going into recreation.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // recreate destroys and rebuilds the activity as on a configuration change. The fragment
        // manager restores the pages with their arguments but without a loader.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 comes back hidden, from its saved arguments.
        assertEquals(View.GONE, captionVisibility(2));
        viewer.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 is built new after recreation, so its hidden caption shows that the screen kept
        // the setting too, not just the old pages.
        assertEquals(View.GONE, captionVisibility(0));
    }

    @Test
    public void shareActionAndLongPressOfferTheCurrentPhoto() throws Exception {
        File files = viewer.getFilesDir();
        // A plain file in place of the files directory makes the share step fail, and then nothing
        // may start; deleting that file lets the next share go through.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(files.delete());

        shadowOf(viewer).clickMenuItem(R.id.share);
        // The menu share offers the current photo, 2, with the bytes of its asset.
        assertArrayEquals(Screens.photo(viewer, 2), Screens.streamOf(viewer, Screens.chosen(viewer)));

        viewer.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The long press on page 3's photo shares that photo, not the one the screen opened on.
        Screens.pick(page(3).findViewById(R.id.photo), "Share");
        assertArrayEquals(Screens.photo(viewer, 3), Screens.streamOf(viewer, Screens.chosen(viewer)));
    }

    @Test
    public void setAsWallpaperFromTheMenuAndTheLongPress() throws Exception {
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bus id wallpaper");

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = Screens.chosen(viewer);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());
        // The menu copy becomes wallpaper.jpg, and the URI handed on belongs to MediaStore.
        assertArrayEquals(Screens.photo(viewer, 2), Screens.bytes(new FileInputStream(new File(folder, "wallpaper.jpg"))));

        Screens.pick(page(2).findViewById(R.id.photo), "Set as wallpaper");
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosen(viewer).getAction());
        // A second copy of the same photo goes to wallpaper1.jpg.
        assertArrayEquals(Screens.photo(viewer, 2), Screens.bytes(new FileInputStream(new File(folder, "wallpaper1.jpg"))));
    }

    @Test
    public void theRationaleDialogRequestsThePermission() {
        // With the rationale flag set, the screen shows an explanation dialog before it asks.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the dialog leads to the same request code 2 as the direct request in GridTest.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void adCallsRunOnBothScreensAndLeaveTheSlotEmpty() {
        Photogallery_1627106649_01d9423e1a grid = Robolectric.buildActivity(Photogallery_1627106649_01d9423e1a.class).setup().get();
        // Both screens run their ad step in setup, and the slot stays without children.
        assertEquals(0, ((LinearLayout) grid.findViewById(R.id.contentAdLayout)).getChildCount());
        assertEquals(0, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
        // No helper shows an interstitial, so showFirst returns false, and the viewer is not
        // finishing afterwards.
        assertFalse(InterstitialHelperBase.showFirst(viewer, new AppBrainInterstitialHelper(), new DummyInterstitialHelper()));
        assertFalse(viewer.isFinishing());
    }
}
