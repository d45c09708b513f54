/*
 * Loads bitmaps by URL through a size-bounded memory cache, a disk cache and blocking okhttp3
 * downloads. fetchBitmap checks both caches, takes a per-key lock so only one thread downloads a
 * URL at a time, checks again, then fetches and stores the result in both caches. When AppConfig
 * supplies an alternate URL, fetchFromSource switches between the requested and the alternate
 * address after three consecutive failures, and moves back to the requested one ten minutes after
 * switching. loadBitmapAsync runs the same path on a cached thread pool and posts the outcome to
 * the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * loads bitmaps through a memory cache, a disk cache and okhttp3
 */
public class BitmapLoader2 {

    protected static volatile BitmapLoader2 instance;

    public static BitmapLoader2 getInstance() {
        if (instance == null) {
            synchronized (BitmapLoader2.class) {
                if (instance == null) {
                    instance = new BitmapLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by every download. memoryCache is static as well but is assigned in the constructor,
     * so it exists only after getInstance has run.
     */
    private static OkHttpClient httpClient = HttpClientProvider.newBuilder().build();
    private static WeakLruCache<String, Bitmap> memoryCache;

    private boolean useAlternate = false; //true表示最新使用的是urlProvider返回的图片地址
    /**
     * Time of the last switch to the alternate URL, only consulted while useAlternate is true;
     * this and the fields around it are written only inside synchronized(this).
     */
    private long lastFailTime;
    private int primaryFailCount = 0; //原始地址连续获取图片失败的次数
    private int alternateFailCount = 0; //第一备用地址连续获取图片失败的次数

    private ExecutorService executor;
    public DiskBitmapCache diskCache;

    protected BitmapLoader2() {
        executor = Executors.newCachedThreadPool();
        diskCache = new DiskBitmapCache();
        memoryCache = new WeakLruCache<String, Bitmap>() {
            @Override
            protected final int sizeOf(Bitmap value) {
                if (value == null) {
                    return 0;
                }
                // Size of the pixel data in bytes: a 100x100 ARGB_8888 bitmap has 400-byte rows
                // and counts as 40000; null counts as 0.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * get file for a given url
     */
    public final File getCacheFile(String url) {
        return diskCache.getFile(url);
    }

    /**
     * check if a given url is cached
     */
    public final boolean hasDiskCache(String url) {
        return diskCache.hasFile(url);
    }

    /**
     * get bitmap from memory cache or disk cache
     */
    public final Bitmap loadCached(final String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        // A recycled bitmap in memory is treated as a miss and reloaded from disk; a disk hit is
        // put into memory for later calls.
        Bitmap cachedBitmap = memoryCache.get(url);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            return cachedBitmap;
        }
        cachedBitmap = diskCache.readBitmap(url);
        if (cachedBitmap != null) {
            memoryCache.put(url, cachedBitmap);
        }
        return cachedBitmap;
    }

    public final Bitmap loadBitmap(String url) throws Throwable {
        return fetchBitmap(url, false);
    }

    /**
     * get bitmap from cache or network<br>
     * do not call it on the main thread, it may access network<br>
     */
    public final Bitmap fetchBitmap(final String url, boolean silent) throws Throwable {
        if (url == null) return null;

        // check cache first
        Bitmap bitmap = loadCached(url);
        if (bitmap != null) {
            return bitmap;
        }

        // lock key and fetch from source
        lockKey(url);
        try {
            // double check cache
            bitmap = loadCached(url);
            if (bitmap != null) {
                return bitmap;
            }
            //真正获取
            bitmap = fetchFromSource(url, silent);

            if (bitmap != null) {
                memoryCache.put(url, bitmap);
                // A failed disk write is only logged; the bitmap is still returned and stays in
                // the memory cache.
                try {
                    diskCache.writeBitmap(url, bitmap);
                } catch (IOException e) {
                    Logger3.error(this, e);
                }
                return bitmap;
            } else {
                Logger3.error(this, "bitmap == null: " + url);
                return null;
            }
        } finally {
            unlockKey(url);
        }
    }

    /**
     * 真正的获取图片
     */
    @Nullable
    private Bitmap fetchFromSource(@NonNull String url, boolean silent) throws Throwable {
        String primaryUrl = url;
        String alternateUrl = null;
        AppConfig appConfig = AppConfig.getInstance();
        // The provider takes no argument, so every requested URL shares one alternate address.
        if (appConfig.alternateUrlProvider != null) {
            alternateUrl = appConfig.alternateUrlProvider.getAlternateUrl();
        }

        // when no alternateUrl is set, simply returns downloaded bitmap or null
        if (alternateUrl == null) {
            return downloadBitmap(primaryUrl, silent);
        }

        // reset with timeout
        if (useAlternate) {
            synchronized (this) {
                if (useAlternate && TimeUtils2.isOlderThan(lastFailTime, 600000L)) {
                    useAlternate = false;
                    resetFailCount(useAlternate);
                }
            }
        }

        boolean shouldUseAlternate = useAlternate;
        String firstUrl = shouldUseAlternate ? alternateUrl : primaryUrl;
        String fallbackUrl = shouldUseAlternate ? primaryUrl : alternateUrl;

        // double check cache of the fallback url
        Bitmap bitmap = loadCached(fallbackUrl);
        if (bitmap != null) {
            return bitmap;
        }
        // Errors from the first address are logged and swallowed, so the fallback is still tried.
        try {
            bitmap = downloadBitmap(firstUrl, silent);
        } catch (Throwable e) {
            Logger3.error(this, e);
        }
        if (bitmap != null) {
            synchronized (this) {
                resetFailCount(shouldUseAlternate);
                return bitmap;
            }
        }
        // Example: with the requested URL tried first, three failures in a row raise
        // primaryFailCount to 3, set useAlternate and stamp lastFailTime, so later calls start
        // with the alternate. The count of the address that is now current is cleared, and a
        // success clears the count of whichever address was tried first.
        synchronized (this) {
            if (shouldUseAlternate) {
                ++alternateFailCount;
            } else {
                ++primaryFailCount;
            }
            if ((shouldUseAlternate ? alternateFailCount : primaryFailCount)
                    >= 3) {
                useAlternate = !shouldUseAlternate;
                resetFailCount(useAlternate);
                // record last switched time
                if (useAlternate) {
                    lastFailTime = System.currentTimeMillis();
                    AppConfig.getInstance();
                }
            }
        }

        // The fallback is downloaded even right after a switch, and its exceptions propagate to
        // the caller.
        return downloadBitmap(fallbackUrl, silent);
    }

    private void resetFailCount(boolean shouldUseAlternate) {
        if (shouldUseAlternate) {
            alternateFailCount = 0;
        } else {
            primaryFailCount = 0;
        }
    }

    /**
     * load bitmap with okhttp client<br>
     *
     * @param silent if false, the call is cancelled together with the current activity
     */
    @Nullable
    private static Bitmap downloadBitmap(String url, boolean silent) throws Throwable {
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);
        // The CallCanceller is registered only when there is a current activity.
        if (!silent) {
            YtkActivity activity = ActivityHelper.getInstance().getActivity();
            if (activity != null) {
                activity.getCancelables().add(new CallCanceller(call));
            }
        }
        // execute blocks the calling thread, which is why fetchBitmap must stay off the main
        // thread.
        Response response = call.execute();
        try {
            InputStream body = response.body().byteStream();
            String encoding = response.header("Content-Encoding");
            // unzip
            if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                body = new GZIPInputStream(body);
            }
            // clear memory cache before decoding large images
            if (response.body().contentLength() > 4 * 1024 * 1024L) {
                memoryCache.clear();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(body);
            // A call cancelled while decoding yields null even if decoding produced a bitmap.
            if (call.isCanceled()) {
                return null;
            }
            return bitmap;
        } finally {
            // The body is closed whether decoding succeeds, fails or the call was cancelled.
            response.body().close();
        }
    }

    /**
     * load bitmap in background and return bitmap or null in callback
     * @param url target url
     * @param callback async callback (on UI)
     */
    public final void loadBitmapAsync(final String url, final BitmapCallback callback) {
        // fetch while cache missing
        final boolean fetchOnMiss = true;
        // If loading throws, the error is logged and the callback receives neither onResult nor
        // onDone.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = loadCached(url);
                    if (bitmap == null) {
                        if (fetchOnMiss) {
                            Logger3.debug(BitmapLoader2.this, "async getting image: " + url);
                            bitmap = loadBitmap(url);
                        } else {
                            return;
                        }
                    }
                    final Bitmap result = bitmap;
                    // On the main thread, onResult gets the bitmap or null and is always followed
                    // by onDone.
                    AppHelper.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                callback.onResult(result);
                            } else {
                                callback.onResult(null);
                            }
                            callback.onDone();
                        }
                    });
                } catch (Throwable e) {
                    Logger3.error(BitmapLoader2.this, "asyncGetBitmap failed: " + url, e);
                }
            }
        });
    }

    /**
     * loadingKeys doubles as the monitor: a caller waits while the key is held and then claims it,
     * and interrupts are swallowed so the wait resumes. Every lockKey must be matched by
     * unlockKey, as fetchBitmap does in its finally block.
     */
    public final void lockKey(String key) {
        synchronized (loadingKeys) {
            while (loadingKeys.contains(key)) {
                try {
                    loadingKeys.wait();
                } catch (InterruptedException ignore) {
                }
            }
            loadingKeys.add(key);
        }
    }

    public final void unlockKey(String key) {
        synchronized (loadingKeys) {
            loadingKeys.remove(key);
            // notifyAll wakes the waiters for every key, and each one checks its own key again in
            // the while loop.
            loadingKeys.notifyAll();
        }
    }

    private final Set<String> loadingKeys = new HashSet<>();

    /** wrapper for {@link okhttp3.Call} */
    static final class CallCanceller implements Cancelable {

        /**
         * Reports success without checking the outcome after asking okhttp3 to cancel the call.
         */
        @Override
        public boolean cancel() {
            call.cancel();
            return true;
        }

        private final Call call;

        CallCanceller(Call call) {
            this.call = call;
        }
    }

    public static String buildCacheKey(Uri uri, int reqWidth, int reqHeight, boolean keepRatio) {
        return String.format("local://%s_%d*_%d_%b", uri.toString(), reqWidth, reqHeight, keepRatio);
    }

}
