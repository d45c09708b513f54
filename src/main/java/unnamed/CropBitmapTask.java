/*
 * Crops an image for a CropImageView on a background thread, starting from either an in-memory
 * bitmap or a content URI, then resizes it and either returns it or writes it to an output URI.
 * cropImage runs off the UI thread and picks the ImageCropUtils call by which source field is set.
 * onPostExecute runs on the UI thread, clears view.cropTask, refreshes the progress bar and passes
 * a CropCompleteResult to the view's listener. The view is held only weakly, and a result that
 * cannot be delivered has its bitmap recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.zensazo.android.common.imagecrop.CropImageView;

import java.lang.ref.WeakReference;

public final class CropBitmapTask extends AsyncTask<Void, Void, CropBitmapTask.CropResult> {

    /**
     * A cleared reference means the view is gone, and onPostExecute then discards the result.
     */
    private final WeakReference<CropImageView> viewRef;
    /**
     * Captured at construction so that the background work can read and write URIs without
     * touching the view.
     */
    private final Context context;
    /**
     * Exactly one of sourceBitmap and sourceUri is non-null, set by whichever constructor was
     * used, and cropImage branches on that.
     */
    private final Bitmap sourceBitmap;
    private final Uri sourceUri;
    private final float[] cropPoints;
    private final int rotation;
    private final boolean flipHorizontally;
    /**
     * Region size is passed only to the URI crop; the bitmap constructor sets it to 0.
     */
    private final int regionWidth;
    private final int regionHeight;
    private final int maxWidth;
    private final int maxHeight;
    private final int reqWidth;
    private final int reqHeight;
    private final CropImageView.RequestSizeOptions requestSizeOptions;
    /**
     * When null the cropped bitmap is returned in memory; otherwise it is written here and
     * recycled.
     */
    private final Uri outputUri;
    private final Bitmap.CompressFormat outputFormat;
    private final int outputQuality;

    /**
     * Crops from a bitmap already in memory, so no sample size applies; the view must be non-null
     * because its context is read at once.
     */
    public CropBitmapTask(CropImageView view, Bitmap bitmap, float[] cropPoints, int rotation, boolean flipHorizontally, int maxWidth, int maxHeight, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions requestSizeOptions, Uri outputUri, Bitmap.CompressFormat outputFormat, int outputQuality) {
        viewRef = new WeakReference<>(view);
        context = view.getContext();
        sourceBitmap = bitmap;
        this.cropPoints = cropPoints;
        sourceUri = null;
        this.rotation = rotation;
        this.flipHorizontally = flipHorizontally;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        regionWidth = 0;
        regionHeight = 0;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.requestSizeOptions = requestSizeOptions;
        this.outputUri = outputUri;
        this.outputFormat = outputFormat;
        this.outputQuality = outputQuality;
    }

    /**
     * Crops by decoding from a URI, which can downsample and report the sample size it used.
     */
    public CropBitmapTask(CropImageView view, Uri uri, float[] cropPoints, int rotation, int regionWidth, int regionHeight, boolean flipHorizontally, int maxWidth, int maxHeight, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions requestSizeOptions, Uri outputUri, Bitmap.CompressFormat outputFormat, int outputQuality) {
        viewRef = new WeakReference<>(view);
        context = view.getContext();
        sourceBitmap = null;
        sourceUri = uri;
        this.cropPoints = cropPoints;
        this.rotation = rotation;
        this.flipHorizontally = flipHorizontally;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.requestSizeOptions = requestSizeOptions;
        this.outputUri = outputUri;
        this.outputFormat = outputFormat;
        this.outputQuality = outputQuality;
    }

    @Override
    protected final CropResult doInBackground(Void[] params) {
        return cropImage();
    }

    @Override
    protected final void onPostExecute(CropResult result) {
        // A null result comes from a task cancelled before any work, so there is nothing to
        // deliver or recycle.
        if (result != null) {
            boolean ok = false;
            if (!isCancelled()) {
                CropImageView view = viewRef.get();
                if (view != null) {
                    ok = true;
                    // Marks the view as having no crop in progress before the listener runs.
                    view.cropTask = null;
                    view.updateProgressBar();
                    CropImageView.OnCropImageCompleteListener listener = view.cropCompleteListener;
                    if (listener != null) {
                        // Crop points, rect and rotation are read from the view at delivery time,
                        // not taken from the values the task was built with.
                        listener.onCropImageComplete(new CropImageView.CropCompleteResult(result.bitmap, result.uri, result.error, view.getCropPoints(), view.getCropRect(), view.getRotatedDegrees(), result.sampleSize));
                    }
                }
            }
            // the view is gone, so nobody will use the bitmap
            if (!ok && result.bitmap != null) {
                // Reached when the task was cancelled or the view was collected; only in-memory
                // results carry a bitmap.
                result.bitmap.recycle();
            }
        }
    }

    private CropResult cropImage() {
        try {
            // Checking before the decode avoids reading or cropping anything for a task cancelled
            // before it started.
            if (isCancelled()) {
                return null;
            } else {
                // Stays 1 for the bitmap source, which is cropped without a downsampling decode.
                int sampleSize = 1;
                Bitmap cropped = null;
                if (sourceUri != null) {
                    ImageCropUtils.SampledBitmap sampled = ImageCropUtils.cropBitmapFromUri(context, sourceUri, cropPoints, rotation, regionWidth, regionHeight, flipHorizontally, maxWidth, maxHeight, reqWidth, reqHeight);
                    cropped = sampled.bitmap;
                    sampleSize = sampled.sampleSize;
                } else if (sourceBitmap != null) {
                    cropped = ImageCropUtils.cropBitmap(sourceBitmap, cropPoints, rotation, flipHorizontally, maxWidth, maxHeight);
                }
                // Scales the crop toward reqWidth and reqHeight as requestSizeOptions directs.
                Bitmap bitmap = ImageCropUtils.resizeBitmap(cropped, reqWidth, reqHeight, requestSizeOptions);
                if (outputUri == null) {
                    return new CropResult(bitmap, sampleSize);
                } else {
                    // Once the image is written, the caller reads it from outputUri, so the bitmap
                    // is no longer needed and is recycled.
                    ImageCropUtils.writeBitmapToUri(context, bitmap, outputUri, outputFormat, outputQuality);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return new CropResult(outputUri, sampleSize);
                }
            }
        } catch (Exception e) {
            // Any exception becomes an error result whose saved flag shows only whether output to
            // a URI was requested; a failed write with a URI set still reports saved true.
            return new CropResult(e, outputUri != null);
        }
    }

    /**
     * Holds one of three shapes: an in-memory bitmap, a written URI, or an error.
     */
    public static final class CropResult {

        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception error;
        public final int sampleSize;
        /**
         * True for URI results, false for bitmap results, and for errors it mirrors whether an
         * output URI was set.
         */
        public final boolean saved;

        CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            uri = null;
            error = null;
            saved = false;
            this.sampleSize = sampleSize;
        }

        CropResult(Uri uri, int sampleSize) {
            bitmap = null;
            this.uri = uri;
            error = null;
            saved = true;
            this.sampleSize = sampleSize;
        }

        CropResult(Exception error, boolean saved) {
            bitmap = null;
            uri = null;
            this.error = error;
            this.saved = saved;
            sampleSize = 1;
        }
    }

}
