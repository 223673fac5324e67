/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail screen on tap, and
 * offers wallpaper and share actions from a long-press context menu. onCreate sizes square cells
 * from the display and builds a PhotoAdapter, which asks ThumbnailCache for each thumbnail.
 * onCreate also registers a receiver for wallpaper changes, which onDestroy unregisters. A
 * wallpaper request first passes a write-storage permission check. setAsWallpaper then either
 * streams the asset straight into WallpaperManager or copies it to public picture storage,
 * registers it with MediaStore and opens a chooser. The wallpaperSetPending flag, shared by those
 * paths and WallpaperSetReceiver, decides whether a wallpaper change broadcast produces a success
 * toast.
 */
package com.ixlerel.dev1277512.app1481600;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1627106649_01d9423e1a extends AndromoActivity implements PhotoClickListener {
	/**
	 * Static, so they are shared by every instance and readable from the static PhotoViewHolder,
	 * which uses them to decide which listeners and menu entries to attach.
	 */
	private static boolean isWallpaperAllowed = true;
	private static boolean isShareAllowed = true;
	private static AndromoActivity.PreferenceHelper helper = new AndromoActivity.PreferenceHelper();

	PhotoAdapter adapter;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before any permission request; onRequestPermissionsResult matches the literal 2, so
	 * the two must agree.
	 */
	int permissionRequestCode;
	/**
	 * Grid position remembered while the permission request is outstanding, so the wallpaper
	 * action can resume once permission is granted.
	 */
	private int pendingPosition;
	/**
	 * -1 means not yet resolved; onCreate fills it from IndexResolver only in that case.
	 */
	int selectedIndex = -1;
	private int lastPosition = -1;

	// wallpaper actions are offered unless the feature flag turns them off
	static {
		if (FeatureFlags.isWallpaperDisabled()) {
			isWallpaperAllowed = false;
		}
	}

	/**
	 * Starts the detail activity, looked up by class name, with the tapped index as the
	 * "index_position" extra. If that class cannot be loaded, the tap does nothing.
	 */
	@Override public final void openPhotoDetail(int index) {
		try {
			Class clazz = Class.forName("com.ixlerel.dev1277512.app1481600.Photogallery_1627106649_01d9423e1a_Content");
			final Intent intent = new Intent(this, clazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Backs one square cell per entry of the index file array, with thumbnails sized to the cell
	 * width computed by the activity.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private ThumbnailCache thumbnailCache = null;
		/**
		 * Names the thumbnail list. getPhotoPath looks up the full-size file in a different array
		 * using the same adapter position, so both arrays must list the photos in the same order.
		 */
		int photoFilesResId = R.array.Photogallery_1627106649_01d9423e1a_photo_index_files;
		Resources resources;
		String[] photoFiles;
		private int thumbSize;
		private PhotoClickListener clickListener;

		@Override
		public final int getItemCount() {
			// The array is read once in the constructor, so the count stays fixed for the
			// adapter's lifetime.
			return photoFiles.length;
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoClickListener listener;
			ImageView thumbnail = null;

			/**
			 * The position is read at click time rather than bind time, so it reflects the
			 * holder's current binding.
			 */
			@Override
			public final void onClick(View view) {
				if (listener != null) {
					final int position = getAdapterPosition();
					listener.openPhotoDetail(position);
				}
			}

			/**
			 * The menu item id carries the adapter position and the group id carries the action (1
			 * wallpaper, 3 share); onContextItemSelected decodes both.
			 */
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (isWallpaperAllowed) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (isShareAllowed) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

			/**
			 * The context-menu listener is attached only when at least one action is allowed, so a
			 * long press never opens a menu with only a title. The thumbnail gets LinearLayout
			 * params, which expects its parent in index_grid_entry to be a LinearLayout.
			 */
			public PhotoViewHolder(View view, int thumbSize, PhotoClickListener listener) {
				super(view);
				this.listener = listener;
				view.setOnClickListener(this);
				if (isWallpaperAllowed || isShareAllowed) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(params);
				}
			}
		}

		public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {

			inflater = LayoutInflater.from(context);
			thumbnailCache = ThumbnailCache.create(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesResId);
			this.thumbSize = thumbSize;

			clickListener = listener;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null && holder.thumbnail != null) {
				// Relative asset path: the gallery folder prefix plus the file name from the index
				// array.
				final String filePath = "Photogallery_1627106649_01d9423e1a/gallery_0/" + photoFiles[i];
				ImageLoadTask task = new ImageLoadTask(holder.thumbnail, filePath);
				holder.thumbnail.setTag(filePath);
				BitmapDrawable drawable = thumbnailCache.load(filePath, task);
				

				if (drawable != null) { // bitmap was cached
					holder.thumbnail.setImageDrawable(drawable);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflated against the parent for layout params but not attached, since RecyclerView
			// attaches the view itself.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(view, thumbSize, clickListener);
		}
	}

	/**
	 * Fires for every wallpaper change on the device. It shows a toast only while this activity
	 * has a request pending, then clears the flag so each request produces at most one toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Both are computed in onCreate; itemWidth becomes the thumbnail size handed to the adapter.
	 */
	private int itemWidth = 0;
	private int spanCount = 0;
	/**
	 * Selects the layout in onCreate: 1 builds a grid with spacing decoration, and other values
	 * build a vertical list.
	 */
	private int layoutMode = 1;

	@Override
	protected final boolean isDrawerEnabled() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getIndexTitle() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1627106649_01d9423e1a_activity_title);
	}

	@Override
	protected final boolean shouldShowInterstitial() {
		// The interstitial decision is delegated to the shared PreferenceHelper under the key
		// "none".
		return helper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override public final void loadContentAds() {
		super.loadContentAds();
		AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override public void onBackPressed() {

		super.onBackPressed();
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before any other setup and unregistered in onDestroy; the register and
		// unregister calls must stay paired.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (selectedIndex == -1)
			selectedIndex = IndexResolver.resolve(this);

		setupActivity();
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// size the items so that whole columns fill the display width
			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter side, rounds the column count up when the width
			// does not divide evenly, then shrinks the cells to fill the width. Example 1000x1600:
			// min(333,533)=333, 1000/333=3, and 3 < 3.003 gives 4 columns, so cells are 250. At
			// 1080x1920, 360 divides exactly: 3 columns of 360.
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemWidth;
			if (spanCount < (double) display.getWidth() / itemWidth) {
				spanCount++;
			}
			itemWidth = display.getWidth() / spanCount;

			// improve performance if you know that changes in content
			// do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);

			// 0 is a list, 1 is a grid
			if (layoutMode == 0)
				layoutManager = new LinearLayoutManager(this);
			else if (layoutMode == 1)
				layoutManager = new GridLayoutManager(this, spanCount);
			else
				layoutManager = new LinearLayoutManager(this);
			
			recyclerView.setLayoutManager(layoutManager);

			// The adapter receives the final itemWidth, so thumbnails are square and match the
			// grid columns.
			adapter = new PhotoAdapter(this, itemWidth, this);

			if (layoutMode == 1) {
				// Spacing is added only in grid mode, with 4.0f passed to the decoration.
				GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(this, 4.0f);
				recyclerView.addItemDecoration(spacingDecoration);
			}
			recyclerView.setAdapter(adapter);
		}

		AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override public void onDestroy() {

		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		this.unregisterReceiver(wallpaperReceiver);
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

	/**
	 * Looks up MediaStore for a row whose DATA column equals the file's absolute path and returns
	 * that row's content URI. If no row exists and the file exists, it inserts a new row and
	 * returns the inserted URI. It returns null when neither a row nor the file exists. The cursor
	 * is closed on both branches.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		String imagePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] { MediaStore.Images.Media._ID },
			MediaStore.Images.Media.DATA + "=? ",
			new String[] { imagePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, imagePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
			} else {
				return null;
			}
		}
	}

	// appends 1, 2, ... to the name until no file of that name exists
	private static String uniqueFileUri(String parentPath, String fileName, String fileExt) {
		String filePath = fileName + fileExt;
		File fileInfo = new File(parentPath, filePath);
		int fileCounter = 0;
		while (fileInfo.exists()) {
			filePath = fileName + (++fileCounter) + fileExt;
			fileInfo = new File(parentPath, filePath);
		}
		return "file://" + parentPath + File.separator + filePath;
	}

	/**
	 * Copies through an 8 KB buffer until read returns -1. Streams are closed in finally, input
	 * before output, and any IOException is logged and rethrown so the caller can delete the
	 * partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File targetFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			byte[] buffer = new byte[8 * 1024];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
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

	private Uri copyAssetToGallery(int position, boolean wallpaper) {
		String path = getPhotoPath(position);
		if (path == "") return null;
		Uri uri = Uri.parse(path);
		if (uri == null) return null;
		String targetName = uri.getLastPathSegment();
		// The extension keeps its dot: "sunset.png" gives ".png", so a wallpaper copy is named
		// wallpaper.png, or wallpaper1.png if that name is taken.
		String targetExt = targetName.substring(targetName.lastIndexOf("."));

		if (wallpaper) {
			if (targetName == null || "".equals(targetName)) {
				targetName = "wallpaper";
				targetExt = ".jpg";
			} else {
				targetExt = targetName.substring(targetName.lastIndexOf("."));
				targetName = "wallpaper";
			}
		} else {
			if (targetName == null || "".equals(targetName)) {
				targetName = "image";
				targetExt = ".jpg";
			}
		}

		final File parentFile;
		// API 8 and later use the public Pictures directory. Older versions build the same
		// Pictures subfolder from the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			parentFile = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator
							+ "Bus id wallpaper");
		} else {
			//noinspection deprecation
			parentFile = new File(
					Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator
							+ "Bus id wallpaper"
			);
		}
		final String parentPath = parentFile.getAbsolutePath();
		String filePath = null;
		// The folder is created on demand before uniqueFileUri checks which names are free.
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		if (parentPath != null) {
			filePath = uniqueFileUri(parentPath, targetName, targetExt);
		}
		File targetFile = null;
		Uri targetUri = null;
		if (filePath != null) {
			targetUri = Uri.parse(filePath);
			if (targetUri != null) {
				targetFile = new File(targetUri.getPath());
			}
		}
		if (targetFile != null) {
			// add a copy of the wallpaper to a public storage directory
			try {
				// openFd needs the asset stored uncompressed in the APK. Any IOException here is
				// logged and the partial copy deleted, so the caller finds no file behind the URI.
				AssetFileDescriptor afd = getResources().getAssets().openFd(path);
				copyAsset(afd, targetFile);
				// manually scan the new file

				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
				// The scan request asks the media scanner to index the new file so other apps can
				// see it.
				sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
				targetFile.delete();
			}
		}
		return targetUri;
	}

	/**
	 * Reads the full-size photo array on every call. An empty entry yields "", which every caller
	 * treats as no photo for that position.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1627106649_01d9423e1a_photo_files);
		if (!"".equals(photoFiles[position])) {
			return "Photogallery_1627106649_01d9423e1a/gallery_0/" + photoFiles[position];
		}
		return "";
	}

	/**
	 * Writes the wallpaper directly only before API 9, and only when WallpaperCompat reports no
	 * chooser. The pending flag is set before setStream so the resulting broadcast shows the
	 * success toast; a read failure clears the flag and shows an error toast. In every other case
	 * the chooser path runs.
	 */
	private void setAsWallpaper(int position) {
		if (isWallpaperAllowed) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.canUseChooser()) {
				String path = getPhotoPath(position);
				if (path != "") {
					try {
						wallpaperSetPending = true;
						InputStream stream = getResources().getAssets().open(path);
						WallpaperManager.getInstance(Photogallery_1627106649_01d9423e1a.this).setStream(stream);
						stream.close();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(Photogallery_1627106649_01d9423e1a.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
				}
				return;
			}
			setAsWallpaperViaChooser(position);
		}
	}

	/**
	 * Copies the asset out, converts the file into a MediaStore content URI and offers it through
	 * an ATTACH_DATA chooser with read and write grants. If no app handles the chooser, it uses
	 * the WallpaperCompat fallback picker when one exists. Otherwise it streams the asset into
	 * WallpaperManager directly.
	 */
	private void setAsWallpaperViaChooser(int position) {
		if (isWallpaperAllowed) {
			String path = getPhotoPath(position);
			if (path != "") {
				// isWallpaperAllowed is true on this path, so the copy is always named as a
				// wallpaper.
				Uri uri = copyAssetToGallery(position, isWallpaperAllowed);
				File targetFile = new File(uri.getPath());
				// The file URI is swapped for a MediaStore content URI, which the receiving app
				// reads under the granted URI permissions.
				uri = findOrInsertMediaUri(this, targetFile);
				if (uri != null) {
					Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					wallpaperIntent.setDataAndType(uri, "image/*");
					wallpaperIntent.putExtra("mimeType", "image/*");
					wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start outside this activity's task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperCompat.hasFallbackPicker()) {
							WallpaperCompat.openFallbackPicker(this);
						} else {
							try {
								if (path != "") {
									try {
										wallpaperSetPending = true;
										InputStream stream = getResources().getAssets().open(path);

										WallpaperManager.getInstance(Photogallery_1627106649_01d9423e1a.this).setStream(stream);
										stream.close();
									} catch (IOException ex) {
										wallpaperSetPending = false;
										Toast.makeText(Photogallery_1627106649_01d9423e1a.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										return;
									}
								}
							} catch (NullPointerException wallpaperException) {
								// the wallpaper could not be set directly either
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Set just before a direct setStream call; cleared by WallpaperSetReceiver after its toast, or
	 * by the failure handler.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Decodes the values set in onCreateContextMenu: the item id is the grid position and the
	 * group id is the action. Group 2 is consumed without action. The wallpaper action runs at
	 * once when storage write permission is held. Otherwise it requests the permission, directly
	 * or after a rationale dialog, and finishes in onRequestPermissionsResult using
	 * pendingPosition.
	 */
	@Override public boolean onContextItemSelected(MenuItem menuItem) {
		final int position = menuItem.getItemId();

		if (position != RecyclerView.NO_POSITION) {
			switch (menuItem.getGroupId()) {
				case 2: break;
				case 1: {
					if (isWallpaperAllowed) {
						permissionRequestCode = 2;
						pendingPosition = position;
						int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
							if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Android will decide there should be no rationale
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
							} else {
								final String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Only the OK button leads to a request; Cancel just
										// closes the dialog, so the wallpaper action is dropped.
										if (which == DialogInterface.BUTTON_POSITIVE)
										{
											ActivityCompat.requestPermissions(Photogallery_1627106649_01d9423e1a.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE
											}, permissionRequestCode);
										}
									}
								};
								android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create();
								alertDialog.show();
							}
						} else {
							setAsWallpaper(position);
						}
					}
					break;
				}
				case 3: {
					if (isShareAllowed) {
						Intent shareIntent = null;
						if (isShareAllowed) {
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							String path = getPhotoPath(position);
							if (path != "") {
								// The share URI is the app's FileAssetProvider authority followed
								// by the relative asset path. The type is declared as image/jpeg
								// whatever the file's extension.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1277512.app1481600.provider.FileAssetProvider/" + path));

								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				}
				// Unknown groups go to the superclass; handled groups fall through to return true,
				// which consumes the selection.
				default:
					return super.onContextItemSelected(menuItem);
			}
			return true;
		}

		return super.onContextItemSelected(menuItem);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only one permission is requested, so only the first result is checked. A denial leaves
		// the pending wallpaper action unperformed.
		if (requestCode == 2) {
			// Got permission to write to SD card
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingPosition);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
