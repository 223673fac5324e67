/*
 * Loads bitmaps from the app's assets by path and keeps them in soft references so memory pressure
 * can drop them. load answers at once from the cache, or queues a request and returns null. A
 * single worker runnable drains the queue on a background thread, decoding misses within
 * screen-sized bounds. It posts each result to a handler, so callbacks run on the thread that
 * built the cache. The queue and the loading flag are shared between callers and the worker and
 * are guarded by the queue's lock.
 */
package com.ixlerel.dev1277512.app1481600;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ThumbnailCache {

    private static final String TAG = "com.ixlerel.dev1277512.app1481600.z";

    /**
     * Backs the cache with soft references, so a key can outlive its bitmap.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static ThumbnailCache create(Context context) {
        return new ThumbnailCache(new SoftMemoryBitmapCache(), context);
    }

    /**
     * Built with no looper argument, so it binds to the constructing thread's looper, and every
     * callback runs there.
     */
    private final Handler handler = new Handler();
    /**
     * One worker is reused by every loader thread; its synchronized run keeps two loaders from
     * decoding at the same time.
     */
    private final LoadWorker worker = new LoadWorker();
    /**
     * FIFO queue of pending requests, and also the lock for loading.
     */
    private final ArrayList<LoadRequest> requests;
    /**
     * Weak, so the cache does not keep the context alive; once it is collected, dequeued requests
     * are dropped without any callback.
     */
    private WeakReference<Context> contextRef = null;
    final BitmapCache cache;

    /**
     * Whether a loader runs the worker; read and written under the requests lock.
     */
    private boolean loading = false;

    private ThumbnailCache(BitmapCache cache, Context context) {
        this.cache = cache;
        this.requests = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    @SuppressWarnings("UnusedDeclarations")
    protected interface BitmapCache {
        Bitmap get(String path);

        void put(String path, Bitmap bitmap);

        boolean contains(String path);
    }

    public interface LoadCallback {
        void onImageLoaded(BitmapDrawable drawable);
    }

    protected static final class SoftMemoryBitmapCache implements BitmapCache {

        /**
         * An entry may hold a cleared reference, so contains returning true does not mean get
         * yields a bitmap.
         */
        private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<>();

        public SoftMemoryBitmapCache() {
            // nothing to do
        }

        @Override
        public final synchronized Bitmap get(String key) {
            return map.get(key).get();
        }

        @Override
        public final synchronized void put(String key, Bitmap bitmap) {
            map.put(key, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String key) {
            return map.containsKey(key);
        }
    }

    /**
     * Takes requests in order; a miss is decoded on this thread, while a hit posts a callback that
     * reads the cache again.
     */
    final class LoadWorker implements Runnable {
        @Override
        public final void run() {
            synchronized (this) {
                while (true) {
                    final LoadRequest request;
                    // Taken under the lock that load adds under, so the worker ends only with the
                    // queue empty, and a later request starts a new loader.
                    synchronized (requests) {
                        if (requests.isEmpty()) {
                            loading = false;
                            break;
                        }
                        request = requests.remove(0);
                    }
                    if (request == null) {
                        break;
                    }

                    // Reload when the key is absent or its soft reference was cleared; the ||
                    // ensures get only sees present keys.
                    if (!cache.contains(request.path) || cache.get(request.path) == null) {
                        Context context = null;
                        if (contextRef != null) {
                            context = contextRef.get();
                        }
                        if (context != null) {

                            try {
                                InputStream stream = context.getResources().getAssets().open(request.path);
                                try {
                                    // The decoder bounds are static and shared, and they are
                                    // filled from the screen size only while none are set. For
                                    // example, a size of 1080 sets both to 1080, while a size of 0
                                    // leaves them unset.
                                    if (!BitmapDecoder.hasMaxSize()) {
                                        // Use global screen dimension.
                                        int screenPx = DisplaySizeHelper.getScreenSize();
                                        if (screenPx > 0) {
                                            BitmapDecoder.maxHeight = screenPx;
                                            BitmapDecoder.maxWidth = screenPx;
                                        }
                                    }
                                    Bitmap bitmap = BitmapDecoder.decode(stream, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
                                    if (bitmap != null) {
                                        // Cached before the callback is posted, so a later load of
                                        // the same path returns at once.
                                        cache.put(request.path, bitmap);
                                        final BitmapDrawable drawable = new BitmapDrawable(
                                                context.getResources(), bitmap);
                                        // Hands the drawable to the handler so the callback runs
                                        // on its thread and not on the loader thread.
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (request.callback != null) {
                                                    request.callback.onImageLoaded(drawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    // Closed even when decoding throws.
                                    stream.close();
                                }
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        // Cache hit: the bitmap is read again on the handler's thread, and no
                        // callback runs if its reference was cleared in between.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    Bitmap bitmap = cache.get(request.path);
                                    if (bitmap != null) {
                                        request.callback.onImageLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    final class LoadRequest {
        final LoadCallback callback;
        final String path;

        public LoadRequest(String path, LoadCallback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    /**
     * Returns a drawable only when the bitmap is cached and still held; otherwise it queues a
     * request, even one already queued for the same path.
     */
    public final BitmapDrawable load(String imagePath, LoadCallback callback) {
        if (cache.contains(imagePath)) {
            Bitmap bitmap = cache.get(imagePath);

            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        LoadRequest request = new LoadRequest(imagePath, callback);
        synchronized (requests) {
            // Added under the lock the worker clears loading under, so a request is either seen by
            // a running loader or starts a new one.
            requests.add(request);

            // A Thread can start only once, so a loader that ended is replaced with a new one over
            // the same worker.
            if (!loading) {
                loading = true;
                new Thread(worker).start();
            }
        }

        // Null means the result arrives later through the callback, or not at all if loading
        // fails.
        return null;
    }
}
