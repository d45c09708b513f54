/*
 * An ImageView that shows a themed placeholder and then fills itself from a bitmap loader, using a
 * cached bitmap at once or starting a background fetch. Only one task per view is current:
 * startTask asks prepareTask whether the running task already serves the same URL key, and
 * otherwise cancels that task before starting the new one. Tasks run on a pool shared by all
 * instances, and a result reaches the view on the main thread only while its task is still
 * current. The loaded flag picks between the two theme settings and decides whether a theme change
 * may put the placeholder back.
 */
package com.zensazo.android.common.asyncimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zensazo.android.common.theme.ThemePlugin;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapLoader2;
import unnamed.Logger;
import unnamed.SdkVersionUtils;
import unnamed.Themeable;
import unnamed.ThemeUtils;

public class AsyncImageView extends ImageView implements Themeable {

    /**
     * Shared by all instances, so at most three remote loads of this class run at once when this
     * pool is used.
     */
    private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static interface ImageLoadedCallback {
        /**
         * @param success true if image loaded succeed
         */
        public void onLoadResult(boolean success);
    }

    /**
     * Placeholder resource, reapplied by applyTheme until a bitmap is shown.
     */
    private int previewImageRes;
    /**
     * The only task whose result may reach the view; onPostExecute compares itself against this
     * field.
     */
    private LoadTask currentTask;

    /**
     * isThemeEnabled uses this flag while loaded is true and themeEnabledDefault otherwise.
     */
    private boolean themeEnabledWhenLoaded;
    private boolean themeEnabledDefault;

    public enum Mode {
        NONE, LOCAL, REMOTE
    }

    private Mode mode = Mode.NONE;
    private String imageUrl;

    private ImageLoadedCallback loadedCallback;
    /**
     * Set by a successful result and reset by startTask before each new fetch.
     */
    private boolean loaded = false;

    public AsyncImageView(Context context) {
        super(context);
        LayoutInflater.from(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context);
    }

    /**
     * The placeholder is set first so it shows while the fetch runs; a cache hit replaces it at
     * once.
     */
    public final void loadImage(String url, int preview) {
        setPreviewImage(preview);
        loadRemoteImage(url);
    }

    public final void loadRemoteImage(String url) {
        mode = Mode.REMOTE;
        imageUrl = url;
        Bitmap bitmap = BitmapLoader2.getInstance().loadCached(url);
        // A cache hit cancels any pending task so that its later result cannot replace this
        // bitmap.
        if (bitmap != null) {
            cancelTask();
            setImageBitmap(bitmap);
            notifyImageLoaded(true);
        } else {
            LoadTask task = new RemoteLoadTask(this, url);
            startTask(task);
        }
    }

    private void setPreviewImage(int preview) {
        previewImageRes = preview;
        ThemePlugin.getInstance().setImageResourceInternal(getContext(),
                this, preview);
    }

    /**
     * Only success changes loaded; the callback, if one is set, hears both outcomes.
     */
    private void notifyImageLoaded(boolean success) {
        if (success) {
            loaded = true;
        }
        if (loadedCallback != null) {
            loadedCallback.onLoadResult(success);
        }

    }

    @SuppressLint("NewApi")
    private void startTask(LoadTask task) {
        // If the current task has the same key and still runs, it is kept and nothing new starts. A
        // different key, or a finished or cancelled task, lets a new one start.
        boolean ready = prepareTask(task.key());
        if (ready) {
            loaded = false;
            currentTask = task;
            // From Honeycomb on, plain execute() runs tasks one after another, so
            // executeOnExecutor spreads them over the shared pool.
            if (!SdkVersionUtils.isBelowHoneycomb()) {
                task.executeOnExecutor(EXECUTOR);
            } else {
                task.execute();
            }
        }
    }

    /**
     * Returns false only when the current remote task has the same key and is still live. Any
     * other current remote task is cancelled and true is returned. If cancel(false) returns false,
     * for example because the task already finished, markCancelled makes onPostExecute discard its
     * result.
     */
    private boolean prepareTask(int key) {
        boolean ready = true;
        if (currentTask != null) {
            if (currentTask instanceof RemoteLoadTask) {
                RemoteLoadTask task = (RemoteLoadTask) currentTask;
                if (task.key() == key && task.getStatus() != AsyncTask.Status.FINISHED
                        && !task.isCancelled() && !task.cancelled) {
                    ready = false;
                } else {
                    if (!task.cancel(false)) {
                        task.markCancelled();
                    }
                }
            }
        }
        return ready;
    }

    /**
     * Cancels any unfinished current task, whatever its key or type.
     */
    private void cancelTask() {
        if (currentTask != null
                && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            if (!currentTask.cancel(false)) {
                currentTask.markCancelled();
            }
        }
    }

    public void setThemeEnable(boolean enabledWhenLoaded, boolean enabledDefault) {
        themeEnabledWhenLoaded = enabledWhenLoaded;
        themeEnabledDefault = enabledDefault;
    }

    public void setImageLoadedCallback(ImageLoadedCallback callback) {
        loadedCallback = callback;
    }

    @Override
    public final boolean isThemeEnabled() {
        // Example: in a theme-aware context, themeEnabledWhenLoaded decides after a bitmap is
        // shown and themeEnabledDefault decides before.
        return ThemeUtils.isThemeAware(getContext())
                && (loaded ? themeEnabledWhenLoaded : themeEnabledDefault);
    }

    @Override
    public final void applyTheme() {
        // Skipped once a bitmap is shown, so a theme change keeps the fetched image.
        if (!loaded) {
            getThemePlugin().setImageResource(this, previewImageRes);
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * An inner class, so each task reads the view's currentTask and calls its notifyImageLoaded.
     */
    abstract class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        protected final WeakReference<AsyncImageView> viewRef;
        protected boolean cancelled = false;

        public abstract int key();

        public final void markCancelled() {
            cancelled = true;
        }

        protected LoadTask(AsyncImageView view) {
            viewRef = new WeakReference<AsyncImageView>(view);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A task stopped by cancel() or flagged by markCancelled is treated the same as a
            // failed fetch.
            if (isCancelled() || cancelled) {
                result = null;
            }
            if (viewRef != null) {
                if (result != null) {
                    AsyncImageView imageView = viewRef.get();
                    // Results from a task that a later load replaced are dropped, so a slow old
                    // URL cannot overwrite a newer image.
                    if (imageView != null && this == currentTask) {
                        imageView.setImageBitmap(result);
                        notifyImageLoaded(true);
                    }
                } else {
                    // Null results report false, including those from cancelled tasks that still
                    // reach here.
                    notifyImageLoaded(false);
                }
            }
        }
    }

    final class RemoteLoadTask extends LoadTask {

        private String url;

        public RemoteLoadTask(AsyncImageView view, String url) {
            super(view);
            this.url = url;
        }

        @Override
        protected final Bitmap doInBackground(Void... args) {
            return fetchBitmap();
        }

        private Bitmap fetchBitmap() {
            // Skips the network work if the view has already been collected.
            AsyncImageView imageView = viewRef.get();
            if (imageView == null) {
                return null;
            }
            // Any Throwable, errors included, is logged and becomes a null result that
            // onPostExecute reports as a failure.
            try {
                return BitmapLoader2.getInstance().loadBitmap(url);
            } catch (Throwable e) {
                Logger.error(this, e);
            }
            return null;
        }

        @Override
        public final int key() {
            // prepareTask treats two requests as the same when their URL hash codes are equal.
            return url.hashCode();
        }
    }


}
