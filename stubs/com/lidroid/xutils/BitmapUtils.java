// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: loads images from http(s) URLs, local files or assets/ off the main thread, with memory and disk caches, and shows them on views.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** display, pause and resume are called on the main thread. */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    private static final int TIMEOUT_MS = 15000;
    private static final long DEFAULT_DISK_CACHE_SIZE = 50L * 1024 * 1024;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final File diskCacheDir;
    private final long diskCacheSize;
    private final LruCache<String, Bitmap> memoryCache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
    /** The request each view waits for, so a view reused for another image ignores older results. */
    private final Map<View, String> pendingKeys = new WeakHashMap<View, String>();
    private final List<Runnable> pausedTasks = new ArrayList<Runnable>();
    private boolean paused;

    /** Memory cache of 1/8 of the heap, disk cache of 50 MB in the app's cache directory. */
    public BitmapUtils(Context context) {
        this(context, null, 0, 0);
    }

    /** Sizes in bytes; a null path or size 0 takes the default. */
    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.diskCacheDir = TextUtils.isEmpty(diskCachePath)
                ? new File(this.context.getCacheDir(), "xBitmapCache") : new File(diskCachePath);
        this.diskCacheSize = diskCacheSize > 0 ? diskCacheSize : DEFAULT_DISK_CACHE_SIZE;
        int memory = memoryCacheSize > 0 ? memoryCacheSize
                : (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        this.memoryCache = new LruCache<String, Bitmap>(memory) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig config) {
        display(container, uri, config, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    /**
     * Shows the config's loading drawable, then the image when loaded. Without a callback the
     * bitmap (or the failed drawable) is set on the view and the config's animation started; with
     * one, the callback gets the result and shows it.
     */
    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config,
                                         final BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapDisplayConfig cfg = config != null ? config : defaultConfig;
        if (TextUtils.isEmpty(uri)) {
            pendingKeys.remove(container);
            fail(container, uri, cfg, callBack);
            return;
        }
        final BitmapSize max = maxSize(cfg);
        final String key = key(uri, cfg);
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            pendingKeys.remove(container);
            complete(container, uri, cached, cfg, BitmapLoadFrom.MEMORY_CACHE, callBack);
            return;
        }
        pendingKeys.put(container, key);
        if (cfg.getLoadingDrawable() != null) {
            show(container, cfg.getLoadingDrawable());
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                final BitmapLoadFrom from = isHttp(uri) && cacheFile(uri).isFile()
                        ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
                Bitmap loaded = null;
                try {
                    loaded = load(uri, max, cfg.getBitmapConfig());
                } catch (Exception | OutOfMemoryError e) {
                    Log.w(TAG, "cannot load " + uri, e);
                }
                final Bitmap bitmap = loaded;
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(pendingKeys.get(container))) {
                            return;
                        }
                        pendingKeys.remove(container);
                        if (bitmap != null) {
                            complete(container, uri, bitmap, cfg, from, callBack);
                        } else {
                            fail(container, uri, cfg, callBack);
                        }
                    }
                });
            }
        };
        if (paused) {
            pausedTasks.add(task);
        } else {
            EXECUTOR.execute(task);
        }
    }

    /** The image as loaded for that config (null: the default one), if the memory cache holds it. */
    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        return memoryCache.get(key(uri, config != null ? config : defaultConfig));
    }

    private BitmapSize maxSize(BitmapDisplayConfig cfg) {
        return cfg.getBitmapMaxSize() != null ? cfg.getBitmapMaxSize() : BitmapCommonUtils.getScreenSize(context);
    }

    private String key(String uri, BitmapDisplayConfig cfg) {
        BitmapSize max = maxSize(cfg);
        return uri + "#" + max.getWidth() + "x" + max.getHeight() + "#" + cfg.getBitmapConfig();
    }

    /** Holds back loads not yet started until resume(). */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        for (Runnable task : pausedTasks) {
            EXECUTOR.execute(task);
        }
        pausedTasks.clear();
    }

    private <T extends View> void complete(T container, String uri, Bitmap bitmap, BitmapDisplayConfig cfg,
                                           BitmapLoadFrom from, BitmapLoadCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onLoadCompleted(container, uri, bitmap, cfg, from);
            return;
        }
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
        if (cfg.getAnimation() != null) {
            container.startAnimation(cfg.getAnimation());
        }
    }

    private <T extends View> void fail(T container, String uri, BitmapDisplayConfig cfg,
                                       BitmapLoadCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onLoadFailed(container, uri, cfg.getLoadFailedDrawable());
        } else if (cfg.getLoadFailedDrawable() != null) {
            show(container, cfg.getLoadFailedDrawable());
        }
    }

    private static void show(View container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }

    // ---- loading, on a background thread ----

    private interface Source {
        InputStream open() throws IOException;
    }

    private Bitmap load(final String uri, BitmapSize max, Bitmap.Config config) throws IOException {
        if (isHttp(uri)) {
            final File file = cacheFile(uri);
            if (file.isFile()) {
                file.setLastModified(System.currentTimeMillis());
            } else if (!download(uri, file)) {
                final byte[] bytes = fetchBytes(uri);
                return decode(new Source() {
                    @Override
                    public InputStream open() {
                        return new ByteArrayInputStream(bytes);
                    }
                }, max, config);
            }
            return decodeFile(file, max, config);
        }
        if (uri.startsWith("assets/")) {
            final String asset = uri.substring("assets/".length());
            return decode(new Source() {
                @Override
                public InputStream open() throws IOException {
                    return context.getAssets().open(asset);
                }
            }, max, config);
        }
        return decodeFile(new File(uri), max, config);
    }

    private static Bitmap decodeFile(final File file, BitmapSize max, Bitmap.Config config) throws IOException {
        return decode(new Source() {
            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(file);
            }
        }, max, config);
    }

    /** Decodes at the largest power-of-two reduction that fits within max. */
    private static Bitmap decode(Source source, BitmapSize max, Bitmap.Config config) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = source.open();
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / sample > max.getWidth() || options.outHeight / sample > max.getHeight()) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        in = source.open();
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Saves the URL's body as file in the disk cache; false if the cache directory is unusable. */
    private boolean download(String uri, File file) throws IOException {
        if (!diskCacheDir.isDirectory() && !diskCacheDir.mkdirs()) {
            return false;
        }
        File temp;
        try {
            temp = File.createTempFile("download", ".tmp", diskCacheDir);
        } catch (IOException e) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(temp);
            try {
                copy(uri, out);
            } finally {
                out.close();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot move " + temp + " to " + file);
            }
        } finally {
            temp.delete();
        }
        trimDiskCache();
        return true;
    }

    private static byte[] fetchBytes(String uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(uri, out);
        return out.toByteArray();
    }

    private static void copy(String uri, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int status = connection.getResponseCode();
            if (status >= 300) {
                throw new IOException("HTTP " + status + " for " + uri);
            }
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Deletes the least recently used files until the cache is within its size. */
    private synchronized void trimDiskCache() {
        // The cache keeps no journal here; a file's modified time serves as its last use. xUtils
        // keeps its disk cache in a journaled LRU cache instead.
        File[] files = diskCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; total > diskCacheSize && i < files.length; i++) {
            long length = files[i].length();
            if (!files[i].getName().endsWith(".tmp") && files[i].delete()) {
                total -= length;
            }
        }
    }

    private File cacheFile(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(diskCacheDir, name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isHttp(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }
}
