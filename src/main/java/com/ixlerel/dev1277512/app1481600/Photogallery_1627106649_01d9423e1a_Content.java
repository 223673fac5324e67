/*
 * The activity shows the gallery's bundled asset photos in a swipeable pager, with one
 * PhotoViewerFragment per entry of the photo_files string array, and lets the user toggle
 * captions, share the current photo or set it as wallpaper. Sharing copies the asset into private
 * storage and hands a FileProvider Uri to a chooser. Wallpaper requests first pass through
 * requestStoragePermission; setWallpaper then either streams the asset to WallpaperManager or
 * exports it to public Pictures storage and offers it through ACTION_ATTACH_DATA. captionsVisible
 * is shared state: it is saved under "CaptionState", passed to new fragments and pushed to cached
 * ones through the adapter's fragmentRefs. A receiver registered in onCreate and unregistered in
 * onDestroy turns a pending wallpaper write into a success toast.
 */
package com.ixlerel.dev1277512.app1481600;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1627106649_01d9423e1a_Content
        extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper serves every instance; here it is only read by shouldShowInterstitial.
     */
    private static AndromoActivity.PreferenceHelper settingsHelper = new AndromoActivity.PreferenceHelper();

    /**
     * When true, onCreate opens the page given by the "index_position" intent extra instead of the
     * first page.
     */
    private boolean restorePosition = true;


    /**
     * Evaluated once per instance at construction; it gates the context menu, the options menu and
     * both wallpaper methods.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Starts out equal to captionsEnabled; onCreate and onRestoreInstanceState then overwrite it
     * from saved state when there is any.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Stays null until onCreate creates it, and it is handed to every fragment built in getItem,
     * so the adapter must not build pages before that.
     */
    private ThumbnailCache thumbnailCache = null;

    /**
     * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, including ones made elsewhere, so
     * the toast depends on wallpaperPending. Clearing the flag makes one write yield at most one
     * toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and reset to false when that write
     * throws or when the change broadcast arrives.
     */
    private boolean wallpaperPending = false;

    @Override
    protected final boolean isCaptionSupported() {
        return true;
    }

    /*
    Tag Constants
    ContextMenu              : 0
    Wallpaper                : 1
    Save                     : 2
    Sharing                  : 3
    */

    // Photo viewer elements
    int selectedIndex = -1;

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    private int permissionRequestCode;

    private Uri exportPhotoToFile(int index, boolean wallpaper) {
        String selectedFile = getPhotoPath(index);

        if (selectedFile != "") {
            Uri uri = Uri.parse(selectedFile);

            String extension = "";
            String filename = "";
            File imageFile = null;
            Uri imageUri = null;

            if (uri != null) {
                // For an asset path ending in "gallery_0/beach.png" this gives "beach.png", and
                // the extension taken from the last dot is ".png".
                filename = uri.getLastPathSegment();
                extension = filename.substring(filename.lastIndexOf("."));

                // Every wallpaper export shares the base name "wallpaper", so repeated exports
                // become wallpaper, wallpaper1, wallpaper2 and so on through uniqueFilePath.
                if (wallpaper) {
                    if (filename == null || "".equals(filename)) {
                        extension = ".jpg";
                        filename = "wallpaper";
                    } else {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        extension = ".jpg";
                        filename = "image";
                    }
                }

                // From API 8 the public Pictures directory comes from the platform; below that the
                // same folder is built by hand under the external storage root. Both branches end
                // in the same subfolder.
                File publicFolder;
                // Default folder by OS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicFolder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Bus id wallpaper");

                } else {
                    publicFolder = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Bus id wallpaper");
                }

                // mkdirs also creates any missing parent folders; its result is not checked here.
                if (!publicFolder.exists()) {
                    publicFolder.mkdirs();
                }

                String externalPath = publicFolder.getAbsolutePath();
                if (externalPath != null) {
                    // Building image path.
                    String imagePath = uniqueFilePath(externalPath, filename, extension);
                    if (imagePath != null) {
                        imageUri = Uri.parse(imagePath);
                        if (imageUri != null) {
                            imageFile = new File(imageUri.getPath());
                        }
                    }
                }
            }

            if (imageFile != null) {
                try {
                    // AssetManager.openFd only works for assets stored uncompressed in the
                    // package; otherwise it throws, and the catch below removes the target file.
                    copyAssetToFile(getResources().getAssets().openFd(selectedFile),
                            imageFile);
                    // The scan broadcast asks the media scanner to index the new copy so that
                    // gallery apps and the MediaStore can find it.
                    Intent mediaScanIntent =
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    imageFile.delete();
                }
            } else {
                imageUri = null;
            }
            return imageUri;
        }
        return null;
    }

    // Retrieves an image path from the MediaStore.
    private static Uri getMediaStoreUri(Context context, File file) {
        // Looks up the MediaStore image row whose DATA column equals the file's absolute path and
        // returns EXTERNAL_CONTENT_URI with that row's id appended, e.g. ".../images/media/42". If
        // there is no such row and the file exists, a row is inserted with only DATA set and the
        // insert's Uri is returned; otherwise the result is null.
        String filePath = file.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[] {MediaStore.Images.Media._ID};

        // Find the first image file with a matching filepath.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection
                , MediaStore.Images.Media.DATA + "=? "
                , new String[] {filePath}, null);
        // The cursor is closed on both the found and not-found paths before anything is returned.
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(index));
        }
        if (cursor != null) {
            cursor.close();
        }

        // Add image to media store when not exists.
        if (file.exists()) {
            // The scan broadcast sent during export is handled asynchronously, so the row may not
            // exist yet when this runs; inserting it directly lets the caller get a content Uri
            // right away.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    /**
     * Tries filename+extension first, then appends 1, 2, … until no file of that name exists. With
     * "wallpaper" and ".jpg", and wallpaper.jpg and wallpaper1.jpg already present, the result is
     * ".../wallpaper2.jpg". It only checks names and creates no file.
     */
    private static String uniqueFilePath(String path, String filename, String extension) {
        String fullName = filename + extension;
        File file = new File(path, fullName);
        int i = 0;
        while (file.exists()) {
            i++;
            fullName = filename + i + extension;
            file = new File(path, fullName);
        }
        return "file://" + path + File.separator + fullName;
    }

    /**
     * Indexes outside 0..count-1 are ignored, which lets onPageScrolled pass position + 1 on the
     * last page. instantiateItem returns the adapter's existing fragment or builds one, and it
     * also refreshes that page's entry in fragmentRefs.
     */
    private void updateFragment(int index, boolean state, boolean refresh) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = ((PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, index));
            if (fragment != null) {
                fragment.showCaption(state, refresh);
            }
        }
    }

    /**
     * Streams the asset in 8 KB chunks into outFile, overwriting it. Any IOException is printed
     * and rethrown to the caller. The finally block closes the input and then the output, and a
     * failure while closing is rethrown as well.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor
            , File outFile)
                throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            // Transfer bytes from in to out
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Shows a dialog with the given message, using the listener for both of its buttons.
     */
    private void showDialog(String message, DialogInterface.OnClickListener clickListener) {
        // Because one listener serves both buttons, the listener has to switch on its which
        // argument, as the one in requestStoragePermission does.
        new android.support.v7.app.AlertDialog.Builder(Photogallery_1627106649_01d9423e1a_Content.this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener)
                .create()
                .show();
    }

    /**
     * Copies the photo into the app's private files folder under a millisecond timestamp name with
     * the original extension, e.g. "1234567890123.png". It then attaches that file's Uri from
     * FileProvider under the "<package name>.provider" authority and grants read permission
     * to the receiver. Returns null when sharing is off, the index has no photo, or any step
     * throws.
     */
    private Intent createShareIntent(int index) {
        // Only the public share actions call this, and they go through createShareChooser, which
        // checks the same flag first.
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            // Getting full path of file
            String file = getPhotoPath(index);
            // Checking that the path is not empty.
            if (file != "") {
                // The extension is taken from the last dot, so "gallery_0/beach.png" gives ".png"
                // and the copy becomes something like "1234567890123.png".
                String extension = file.substring(file.lastIndexOf("."));
                String filename = System.currentTimeMillis() + extension;

                // getFilesDir is app-private storage, so other apps can read the copy only through
                // the FileProvider Uri and the grant flag below.
                File imageCopy = new File(getFilesDir(), filename);

                try {
                    InputStream inputStream = getAssets().open(file);

                    int size = 0;
                    byte[] buffer = new byte[1024];
                    FileOutputStream fileOutputStream = new FileOutputStream(imageCopy);

                    // read returns -1 at the end of the stream; the loop stops on any result that
                    // is not positive.
                    while ((size = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        fileOutputStream.write(buffer, 0, size);
                    }
                    fileOutputStream.close();
                    inputStream.close();

                    // FileProvider.getUriForFile throws when no provider with this authority is
                    // configured for the files directory; the catch below turns that into a null
                    // result.
                    Uri imageUri =
                            FileProvider.getUriForFile(
                                    getApplicationContext(),
                                    getPackageName() + ".provider",
                                    imageCopy);
                    // Without this grant flag the receiving app could not open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    return intent;
                } catch (Exception e) {
                    // failed to read file as stream or create file in app's files dir
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using. The result is null when
     * sharing is off or the share intent could not be built, and both callers check for null
     * before starting it.
     */
    private Intent createShareChooser(int index) {
        Intent chooser = null;
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null) {
                chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Maps a pager index to an asset-relative path under the gallery_0 folder; for example, entry
     * "a.jpg" at index 0 gives "Photogallery_1627106649_01d9423e1a/gallery_0/a.jpg". An
     * out-of-range index or a blank array entry gives an empty string.
     */
    private String getPhotoPath(int index) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            if (!"".equals(photoFiles[index])) {
                return "Photogallery_1627106649_01d9423e1a/gallery_0/" + photoFiles[index];
            }
        }
        return "";
    }

    /**
     * Below API 9, unless WallpaperCompat.canUseChooser() holds, the asset stream goes straight
     * to WallpaperManager; otherwise setAsWallpaper hands the image to another app.
     * wallpaperPending is set before the write so the resulting broadcast shows the success toast.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            // Only this older-API branch writes directly here; every other case, including older
            // devices where WallpaperCompat reports a usable chooser, goes through setAsWallpaper.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperCompat.canUseChooser()) {
                String selectedFile = getPhotoPath(index);
                if (selectedFile != "") {
                    try {
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(selectedFile);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1627106649_01d9423e1a_Content.this);
                        wallpaperManager.setStream(inputStream);
                        // The stream is closed only after setStream has consumed it, and only when
                        // no exception occurred.
                        inputStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsWallpaper(index);
            }
        }
    }

    /**
     * Exports the photo to public storage, resolves its MediaStore Uri and offers it through an
     * ACTION_ATTACH_DATA chooser. If no activity takes the chooser, it uses WallpaperCompat's
     * fallback picker when one exists. Otherwise it writes the asset stream with WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            String selectedFile = getPhotoPath(index);
            if (selectedFile != "") {
                // wallpaperEnabled is always true inside this branch, so the export always uses
                // the "wallpaper" base name.
                Uri wallpaperTempUri = exportPhotoToFile(index, wallpaperEnabled);
                // Turns the exported file's path into a MediaStore content Uri, because
                // ACTION_ATTACH_DATA receivers are given a content Uri rather than a file path.
                Uri wallpaperUri = getMediaStoreUri(this, new File(wallpaperTempUri.getPath()));

                if (wallpaperUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Both grant flags travel with the intent so that the app picked in the
                    // chooser can open the MediaStore Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK makes the chosen app start in its own task instead of
                    // this activity's task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException exception) {
                        if (WallpaperCompat.hasFallbackPicker()) {
                            WallpaperCompat.openFallbackPicker(Photogallery_1627106649_01d9423e1a_Content.this);
                        } else {
                            // No activity can take the image, so set it directly.
                            try {
                                try {
                                    // As in setWallpaper, the flag is raised before writing so
                                    // that the wallpaper-changed broadcast shows the success
                                    // toast.
                                    wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(selectedFile);
                                    WallpaperManager.getInstance(Photogallery_1627106649_01d9423e1a_Content.this)
                                            .setStream(inputStream);
                                    inputStream.close();
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException e) {
                                // Ignored.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every wallpaper action from either menu starts here. If WRITE_EXTERNAL_STORAGE is already
     * granted, the current page is set at once. Otherwise permission is requested, after a
     * rationale dialog when the system asks for one, and onRequestPermissionsResult continues with
     * request code 2. When the user refuses, nothing else happens.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request permission.
                showDialog(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A cancelled rationale dialog leaves the wallpaper unset until
                                // the user picks the action again.
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // User cancelled the dialog.
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Photogallery_1627106649_01d9423e1a_Content.this,
                                                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;
                                }
                            }
                        });
            } else {
                // Write external permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission is granted
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Builds one fragment per entry of three parallel string arrays and records a weak reference
     * for each live page, so that a caption toggle can reach fragments that are already built
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. The references are weak so that the map does not keep fragments
         * alive after the pager lets them go.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Files, titles and captions are read at the same index, so the title and caption arrays
         * need at least as many entries as photo_files, which sets the page count. The result is
         * null only when the resources or an array are null.
         */
        @Override
        public final Fragment getItem(int index) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String path = "Photogallery_1627106649_01d9423e1a/" + "gallery_0/" + photoFiles[index];
                    String title = photoTitles[index];
                    String text = photoCaptions[index];
                    return PhotoViewerFragment.newInstance(path, title, text, captionsVisible, thumbnailCache);
                }
            }
            return null;
        }

        /**
         * The cleared reference stays in the map, so later lookups of that position get null from
         * ref.get() rather than a destroyed fragment.
         */
        @Override
        public final void destroyItem(ViewGroup container, int i, Object obj) {
            super.destroyItem(container, i, obj);
            WeakReference<Fragment> ref = fragmentRefs.get(i);
            if (ref != null) {
                ref.clear();
            }
        }

        /**
         * super returns either the fragment restored for this position or a new one from getItem;
         * any older reference for the position is cleared and replaced.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int i) {
            Object obj = super.instantiateItem(container, i);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = fragmentRefs.get(i);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(i, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        /**
         * The count is read again from the resource array on each call, so it always equals the
         * photo_files length.
         */
        @Override
        public final int getCount() {
            return getResources()
                    .getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_files)
                    .length;
        }
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        // The interstitial decision is delegated to the shared PreferenceHelper with the key
        // "none".
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        // Maps the two unpinned detail themes to their pinned counterparts; every other theme id
        // passes through unchanged.
        int themeResId = super.getThemeResId();
        switch (themeResId) {
            case R.style.DetailOverrides_UnpinnedNoImage:
                themeResId = R.style.DetailOverrides_PinnedNoImage;
                break;
            case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
                themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
                break;
        }
        return themeResId;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1627106649_01d9423e1a_activity_title);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getContentType() {
        return "Photo";
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The default true applies when the bundle lacks the key.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();

        // The caption state is read here as well, because fragments built during onCreate need it
        // and onRestoreInstanceState only runs later, after onStart.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // The cache has to exist before the adapter is attached, because getItem passes it to
        // every fragment it builds.
        thumbnailCache = ThumbnailCache.create(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current screen; at density 2.0 the page gap is 32 px.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // A missing extra or a value of -1 leaves the pager on page 0. Any other value jumps
        // straight to that page without a scroll animation.
        if (restorePosition) {
            int selectedIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedIndex = extras.getInt("index_position", -1);
            }
            if (selectedIndex != -1) {
                viewPager.setCurrentItem(selectedIndex, false);
            }
        }

        // The content ad is loaded here and again from setupAds.
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here balances the registration in onCreate, so the receiver is not left
        // registered after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void setupAds() {
        super.setupAds();
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The group id carries the action, following the tag constants above: 1 means wallpaper, 2
     * means save (consumed with no action) and 3 means share. The page comes from the pager's
     * current item rather than from the menu info. Any other group goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = viewPager.getCurrentItem();
        // INVALID_POSITION is -1, so this only guards against a pager with no current item.
        if (position != GridView.INVALID_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Each item's group id (1 or 3) is what onContextItemSelected dispatches on; the item
            // id is 0 for both.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Captions and wallpaper entries are removed from the inflated menu when their features
        // are off, so the handlers below never see them.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code rather than inflated, and it is always shown as an
            // action with a share icon.
            MenuItem shareActionProviderMenuItem =
                    menu.add(Menu.NONE,
                            R.id.share, Menu.NONE,
                            R.string.options_menu_share);
            if (shareActionProviderMenuItem != null) {
                shareActionProviderMenuItem
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareActionProviderMenuItem
                        .setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                int position = viewPager.getCurrentItem();
                Intent intent = createShareChooser(position);
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.captions:
                // The toggle is applied to the current page with refresh set to true, and to every
                // other cached page with refresh set to false.
                captionsVisible = !captionsVisible;
                int currentPosition = viewPager.getCurrentItem();
                updateFragment(currentPosition, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Only fragments that are still cached are updated.
                    Fragment cached = null;
                    // Fragments are read through fragmentRefs instead of instantiateItem, so pages
                    // that were never built, or have already been destroyed, are skipped rather
                    // than created.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != currentPosition && fragment != null) {
                        fragment.showCaption(captionsVisible, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only request code 2, the storage request, is handled here. A granted permission
                // sets the current page as wallpaper, and a denial is silently ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both visible pages, position and position + 1, get the current caption
        // state. On the last page the second call falls out of range and is ignored.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Resets the pager's currentView field before the newly selected page is updated.
        viewPager.currentView = null;
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
