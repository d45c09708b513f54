/*
 * ImageView that shows a bitmap from the BitmapLoader2 cache at once, or else loads it on a
 * background AsyncTask, either from a local Uri at a target size or from a remote URL. Only the
 * task held in currentTask may put its bitmap on screen. An older task is cancelled, or flagged
 * stopped when cancel fails, and a replaced task is ignored when it finishes. Results reach the
 * optional ImageLoadedCallback: true for a cache hit or a shown load, false for a failed or
 * stopped one.
 */
package com.vallenix.android.zebramath.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapLoader2;
import unnamed.BitmapUtils;
import unnamed.Logger3;
import unnamed.SdkVersionUtils;

public class AsyncImageView extends ImageView {
    /**
     * Static, so every instance shares these three threads; below Honeycomb, startTask uses plain
     * execute instead.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);
    private String imageUrl;
    private LoadTask currentTask;
    private ImageLoadedCallback loadedCallback;
    private Mode mode = Mode.NONE;
    private int previewResId;

    public enum Mode {
        NONE,
        LOCAL,
        REMOTE
    }

    public AsyncImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context);
    }

    public AsyncImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context);
    }

    public AsyncImageView(Context context) {
        super(context);
        LayoutInflater.from(context);
    }

    /**
     * width and height are the target size. previewResId is a placeholder shown until the bitmap
     * arrives. Returns the cache key the bitmap is stored under.
     */
    public final String loadLocal(Uri uri, int width, int height, int previewResId) {
        setPreviewImage(previewResId);
        this.mode = Mode.LOCAL;
        // crop is false, as in LocalTask, so this key names the same entry that LocalTask writes.
        String cacheKey = BitmapLoader2.buildCacheKey(uri, width, height, false);
        Bitmap cachedBitmap = BitmapLoader2.getInstance().loadCached(cacheKey);
        if (cachedBitmap != null) {
            // Clearing currentTask means any task still running fails the this == currentTask
            // check in onPostExecute and cannot replace this bitmap.
            this.currentTask = null;
            setImageBitmap(cachedBitmap);
            notifyLoaded(true);
        } else {
            // shouldLoad only cancels a RemoteTask; an older LocalTask keeps running but is no
            // longer current, so its result is dropped.
            startTask(new LocalTask(this, uri, width, height));
        }
        return cacheKey;
    }

    public final void loadRemote(String url) {
        this.mode = Mode.REMOTE;
        this.imageUrl = url;
        Bitmap cachedBitmap = BitmapLoader2.getInstance().loadCached(url);
        if (cachedBitmap != null) {
            LoadTask loadTask = this.currentTask;
            // A running task is cancelled without being interrupted; if cancel returns false, it
            // is marked stopped so its result is dropped.
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED && !this.currentTask.cancel(false)) {
                this.currentTask.discard();
            }
            setImageBitmap(cachedBitmap);
            notifyLoaded(true);
            return;
        }
        startTask(new RemoteTask(this, url));
    }

    void setPreviewImage(int resId) {
        this.previewResId = resId;
        setImageResource(resId);
    }

    private void notifyLoaded(boolean loaded) {
        ImageLoadedCallback imageLoadedCallback = this.loadedCallback;
        if (imageLoadedCallback != null) {
            imageLoadedCallback.onImageLoaded(loaded);
        }
    }

    @SuppressLint({"NewApi"})
    private void startTask(LoadTask loadTask) {
        if (shouldLoad(loadTask.requestKey())) {
            this.currentTask = loadTask;
            // executeOnExecutor exists from Honeycomb on; before that, execute is the only choice.
            if (!SdkVersionUtils.isBelowHoneycomb()) {
                loadTask.executeOnExecutor(executor, new Void[0]);
            } else {
                loadTask.execute(new Void[0]);
            }
        }
    }

    // A running remote task for the same key is kept; any other one is cancelled.
    private boolean shouldLoad(int requestKey) {
        LoadTask loadTask = this.currentTask;
        if (loadTask != null && (loadTask instanceof RemoteTask)) {
            RemoteTask remoteTask = (RemoteTask) loadTask;
            // Example: loadRemote is called twice with the same URL while the first load is still
            // running; the keys match, so the second call starts nothing.
            if (remoteTask.requestKey() == requestKey && remoteTask.getStatus() != AsyncTask.Status.FINISHED) {
                return false;
            }
            // cancel(false) returns false once a task has completed; discard then sets stopped as
            // a fallback.
            if (!remoteTask.cancel(false)) {
                remoteTask.discard();
            }
        }
        return true;
    }

    abstract class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        protected boolean stopped;
        protected final WeakReference<AsyncImageView> viewRef;

        protected abstract String getCacheKey();

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A stopped task falls through to notifyLoaded(false), so a discarded load reports
            // failure.
            if (isCancelled() || this.stopped) {
                bitmap = null;
            }
            if (this.viewRef != null) {
                if (bitmap != null) {
                    AsyncImageView asyncImageView = this.viewRef.get();
                    LoadTask loadTask = AsyncImageView.this.currentTask;
                    // A result for a view that is gone, or from a task that is no longer current,
                    // is dropped with no callback.
                    if (asyncImageView != null && this == loadTask) {
                        asyncImageView.setImageBitmap(bitmap);
                        getCacheKey();
                        AsyncImageView.this.notifyLoaded(true);
                        return;
                    }
                    return;
                }
                AsyncImageView.this.notifyLoaded(false);
            }
        }

        protected LoadTask(AsyncImageView asyncImageView) {
            this.viewRef = new WeakReference<>(asyncImageView);
        }

        public final void discard() {
            this.stopped = true;
        }

        public abstract int requestKey();
    }

    final class RemoteTask extends LoadTask {
        private String url;

        @Override
        protected final Bitmap doInBackground(Void... voids) {
            return loadBitmap();
        }

        public RemoteTask(AsyncImageView asyncImageView, String url) {
            super(asyncImageView);
            this.url = url;
        }

        private Bitmap loadBitmap() {
            AsyncImageView asyncImageView = this.viewRef.get();
            // The view has been collected, so nothing is loaded.
            if (asyncImageView == null) {
                return null;
            }
            try {
                return BitmapLoader2.getInstance().loadBitmap(this.url);
            } catch (Throwable th) {
                Logger3.error(this, th);
                return null;
            }
        }

        @Override
        public final int requestKey() {
            // The hash of the URL stands in for the request in the same-key check in shouldLoad.
            return this.url.hashCode();
        }

        @Override
        protected final String getCacheKey() {
            return this.url;
        }
    }

    final class LocalTask extends LoadTask {
        private boolean crop;
        private int height;
        private Uri uri;
        private int width;

        @Override
        protected final Bitmap doInBackground(Void... voids) {
            return loadBitmap();
        }

        public LocalTask(AsyncImageView asyncImageView, Uri uri, int width, int height) {
            super(asyncImageView);
            this.uri = uri;
            this.width = width;
            this.height = height;
            // crop is always false here, so the keys match the ones loadLocal builds.
            this.crop = false;
        }

        private Bitmap loadBitmap() {
            try {
                BitmapLoader2 loader = BitmapLoader2.getInstance();
                String cacheKey = BitmapLoader2.buildCacheKey(this.uri, this.width, this.height, this.crop);
                // Checked again on the worker thread, since the entry may have been filled after
                // loadLocal looked.
                Bitmap cachedBitmap = loader.loadCached(cacheKey);
                if (cachedBitmap != null) {
                    return cachedBitmap;
                }
                Bitmap decodedBitmap = BitmapUtils.decodeBitmap(this.uri, this.width, this.height, this.crop);
                // Stores the decoded bitmap in the disk cache of the loader, under the same key
                // that loadLocal computes.
                loader.diskCache.writeBitmap(cacheKey, decodedBitmap);
                return decodedBitmap;
            } catch (Exception e) {
                Logger3.error(this, e);
                return null;
            }
        }

        @Override
        public final int requestKey() {
            return BitmapLoader2.buildCacheKey(this.uri, this.width, this.height, this.crop).hashCode();
        }

        @Override
        protected final String getCacheKey() {
            return BitmapLoader2.buildCacheKey(this.uri, this.width, this.height, this.crop);
        }
    }

    public interface ImageLoadedCallback {
        /**
         * loaded is true for a cache hit or a shown result, and false when the load gave no
         * bitmap.
         */
        void onImageLoaded(boolean loaded);
    }

    public void setImageLoadedCallback(ImageLoadedCallback imageLoadedCallback) {
        this.loadedCallback = imageLoadedCallback;
    }
}
