/*
 * Loads an image from a URI on a background thread for a CropImageView. It decodes a downsampled
 * bitmap sized to the screen and rotates it by its stored orientation. On the UI thread the result
 * is applied to the view, the view's loadTask is cleared and the URI listener is told of any
 * error. The view is held weakly, and a bitmap that cannot be delivered is recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.zensazo.android.common.imagecrop.CropImageView;

import java.lang.ref.WeakReference;

public final class LoadUriTask extends AsyncTask<Void, Void, LoadUriTask.LoadResult> {

    /**
     * Public so that other code can see which URI this task is loading.
     */
    public final Uri uri;
    private final WeakReference<CropImageView> viewRef;
    private final Context context;
    /**
     * Decode bounds are worked out once from the display metrics in the constructor.
     */
    private final int maxWidth;
    private final int maxHeight;

    @Override
    protected final LoadResult doInBackground(Void[] params) {
        return loadImage();
    }

    @Override
    protected final void onPostExecute(LoadResult result) {
        if (result != null) {
            boolean ok = false;
            if (!isCancelled()) {
                CropImageView view = viewRef.get();
                if (view != null) {
                    ok = true;
                    view.loadTask = null;
                    view.updateProgressBar();
                    // On failure the bitmap is not applied, but the listener is still called with
                    // the exception; on success it gets null.
                    if (result.error == null) {
                        view.applyLoadedBitmap(result.bitmap, result.uri, result.sampleSize, result.rotation);
                    }
                    CropImageView.OnSetImageUriCompleteListener listener = view.setImageUriCompleteListener;
                    if (listener != null) {
                        // The listener is called only when the view still exists and the task was
                        // not cancelled.
                        listener.onSetImageUriComplete(result.error);
                    }
                }
            }
            // the view is gone, so nobody will use the bitmap
            if (!ok && result.bitmap != null) {
                // Runs when the task was cancelled or the view was collected before delivery.
                result.bitmap.recycle();
            }
        }
    }

    /**
     * Reads context and display metrics from the view at once, so it must be built with a live
     * view.
     */
    public LoadUriTask(CropImageView view, Uri uri) {
        this.uri = uri;
        viewRef = new WeakReference<>(view);
        context = view.getContext();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // decode size is the screen size in density-independent pixels
        double density = metrics.density > 1 ? 1.0f / metrics.density : 1.0;
        maxWidth = (int) (metrics.widthPixels * density);
        maxHeight = (int) (metrics.heightPixels * density);
    }

    private LoadResult loadImage() {
        try {
            // A null result means cancellation, and onPostExecute ignores it.
            if (isCancelled()) {
                return null;
            }
            ImageCropUtils.SampledBitmap sampled = ImageCropUtils.decodeSampledBitmap(context, uri, maxWidth, maxHeight);
            // Checking again after the decode lets a task cancelled during decoding skip the
            // orientation step.
            if (isCancelled()) {
                return null;
            }
            // The degrees applied by orientBitmap are recorded as the result's rotation.
            ImageCropUtils.OrientedBitmap oriented = ImageCropUtils.orientBitmap(sampled.bitmap, context, uri);
            return new LoadResult(uri, oriented.bitmap, sampled.sampleSize, oriented.degrees);
        } catch (Exception e) {
            // An error result keeps the URI so that the view can tell which load failed; sample
            // size and rotation are 0.
            return new LoadResult(uri, e);
        }
    }

    /**
     * Carries either a decoded bitmap with its sample size and rotation, or an error.
     */
    public static final class LoadResult {

        public final Uri uri;
        public final Bitmap bitmap;
        public final int sampleSize;
        public final int rotation;
        public final Exception error;

        LoadResult(Uri uri, Bitmap b, int sample, int rotation) {
            this.uri = uri;
            bitmap = b;
            sampleSize = sample;
            this.rotation = rotation;
            error = null;
        }

        LoadResult(Uri uri, Exception e) {
            this.uri = uri;
            bitmap = null;
            sampleSize = 0;
            rotation = 0;
            error = e;
        }
    }

}
