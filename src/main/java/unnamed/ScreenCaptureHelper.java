/*
 * Captures screen images in two ways and saves them as JPEG files under paths built by
 * ShareCaptureHelper. captureWebView shows a progress dialog through the host, waits 100 ms on the
 * WebView's queue, renders the whole page into a bitmap, crops the requested rectangle and hands
 * it to SaveBitmapTask. That task's onPostExecute hides the dialog and reports the bitmap and path
 * back through CaptureHost. The static capture draws the activity's decor view synchronously and
 * returns the saved path directly. imagePath is shared between the posted runnable and the task,
 * so a second captureWebView before the first runs replaces the path both use.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.vallenix.android.zebramath.lesson2.web.jsinterface.bean.CaptureBean;

import java.io.File;

public final class ScreenCaptureHelper {
    /**
     * Set at the start of each captureWebView and read when the delayed runnable runs, not when it
     * was posted.
     */
    String imagePath;
    private CaptureHost host;
    public ScreenCaptureHelper(CaptureHost host) {
        this.host = host;
    }

    public final void captureWebView(final int x, final int y, final int width, final int height, final CaptureBean captureBean) {
        showLoading();
        imagePath = generateImageName();
        // An empty path ends the call before anything is posted, first closing the loading dialog
        // shown above.
        if (TextUtils.isEmpty(imagePath)) {
            hideLoading();
            return;
        }
        // The delay is posted on this WebView, while the runnable looks the WebView up again when
        // it runs.
        final WebView webView = host.getWebView();
        webView.postDelayed(new Runnable() {
            public final void run() {
                WebView webView = host.getWebView();
                int captureX = x;
                int captureY = y;
                int captureWidth = width;
                int captureHeight = height;
                Bitmap bitmap = null;
                // A missing WebView, or any negative coordinate or size, skips drawing; bitmap
                // stays null and is still handed to the save task.
                if (webView != null && captureX >= 0 && captureY >= 0 && captureWidth >= 0 && captureHeight >= 0) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    int webWidth;
                    int webHeight;
                    // Before API 18 the whole page is recorded with capturePicture; from 18 on the
                    // view is measured unconstrained and drawn directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Picture picture = webView.capturePicture();
                        webWidth = picture.getWidth();
                        webHeight = picture.getHeight();
                        // An empty picture leaves bitmap null.
                        if (webWidth > 0 && webHeight > 0) {
                            Bitmap fullBitmap = Bitmap.createBitmap(webWidth, webHeight, Bitmap.Config.ARGB_8888);
                            picture.draw(new Canvas(fullBitmap));
                            if (captureWidth > fullBitmap.getWidth()) {
                                captureWidth = fullBitmap.getWidth();
                            }
                            if (captureHeight > fullBitmap.getHeight()) {
                                captureHeight = fullBitmap.getHeight();
                            }
                            // Width and height are clamped to the full bitmap and then to its
                            // right and bottom edges. For example, a 1080-wide page with x 900 and
                            // width 400 gives 180. x or y at or past an edge gives a length of
                            // zero or less, and then bitmap stays null.
                            webWidth = WebViewUtils.calcCropLength(captureX, captureWidth, fullBitmap.getWidth());
                            webHeight = WebViewUtils.calcCropLength(captureY, captureHeight, fullBitmap.getHeight());
                            if (webWidth > 0 && webHeight > 0) {
                                bitmap = Bitmap.createBitmap(fullBitmap, captureX, captureY, webWidth, webHeight);
                            }
                            // The full bitmap is recycled unless the crop is that same object, so
                            // the bitmap being saved is never recycled here.
                            if (!(fullBitmap == null || fullBitmap == bitmap)) {
                                fullBitmap.recycle();
                            }
                        }
                    } else if (webView != null && captureX >= 0 && captureY >= 0 && captureWidth >= 0 && captureHeight >= 0) {
                        // Both measure specs are UNSPECIFIED, so the WebView reports its own
                        // preferred size rather than the parent's bounds.
                        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        webView.setDrawingCacheEnabled(true);
                        webView.buildDrawingCache();
                        webWidth = webView.getMeasuredWidth();
                        webHeight = webView.getMeasuredHeight();
                        Bitmap fullBitmap = Bitmap.createBitmap(webWidth, webHeight, Bitmap.Config.ARGB_8888);
                        webView.setDrawingCacheEnabled(false);
                        Canvas canvas = new Canvas(fullBitmap);
                        canvas.drawBitmap(fullBitmap, 0.0f, (float) fullBitmap.getHeight(), new Paint());
                        // The view is drawn into the full-size canvas, and the crop below follows
                        // the same clamping as the older branch.
                        webView.draw(canvas);
                        if (captureWidth > fullBitmap.getWidth()) {
                            captureWidth = fullBitmap.getWidth();
                        }
                        if (captureHeight > fullBitmap.getHeight()) {
                            captureHeight = fullBitmap.getHeight();
                        }
                        webWidth = WebViewUtils.calcCropLength(captureX, captureWidth, fullBitmap.getWidth());
                        webHeight = WebViewUtils.calcCropLength(captureY, captureHeight, fullBitmap.getHeight());
                        if (webWidth > 0 && webHeight > 0) {
                            bitmap = Bitmap.createBitmap(fullBitmap, captureX, captureY, webWidth, webHeight);
                        }
                        if (!(fullBitmap == null || fullBitmap == bitmap)) {
                            fullBitmap.recycle();
                        }
                    }
                }
                // Runs on the UI thread after the delay; saving happens in the background, using
                // imagePath as it reads now.
                new SaveBitmapTask(captureBean).execute(new Object[]{imagePath, bitmap});
            }
        }, 100);
    }

    /**
     * Saves the part of the activity's screen from left/top to right/bottom (page pixels, in dp)
     * as a JPEG and returns its path, or null when nothing could be saved.
     */
    public static String capture(Activity activity, double left, double top, double right, double bottom) {
        View root = activity.getWindow().getDecorView();
        // A decor view not yet laid out has zero size, and no file is written.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(full));
        float density = activity.getResources().getDisplayMetrics().density;
        // Coordinates are scaled by density and clamped into the bitmap; for example, left 100 at
        // density 3 gives 300, and a left past the right edge becomes width minus one.
        int x = Math.max(0, Math.min((int) (left * density), full.getWidth() - 1));
        int y = Math.max(0, Math.min((int) (top * density), full.getHeight() - 1));
        // Right before left, or bottom before top, gives a negative size and a null return. At
        // density 2 with a 720-wide decor, x 600 and width 400 are cut to 120.
        int width = WebViewUtils.calcCropLength(x, (int) ((right - left) * density), full.getWidth());
        int height = WebViewUtils.calcCropLength(y, (int) ((bottom - top) * density), full.getHeight());
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap part = Bitmap.createBitmap(full, x, y, width, height);
        String path = generateImageName();
        // An empty path and a failed save both return null.
        if (TextUtils.isEmpty(path) || !ShareCaptureHelper.saveBitmap(part, path, Bitmap.CompressFormat.JPEG)) {
            return null;
        }
        return path;
    }

    private static String generateImageName() {
        // Each capture gets a JPEG path from ShareCaptureHelper; callers treat an empty value as
        // failure.
        return ShareCaptureHelper.buildCapturePath(Bitmap.CompressFormat.JPEG);
    }

    private void showLoading() {
        // The host's helper shows the dialog by its class, and hideLoading later dismisses it by
        // the same class.
        host.getHost().showFragment(ProgressDialogFragment2.class);
    }

    final void hideLoading() {
        host.getHost().dismissFragment(ProgressDialogFragment2.class);
    }

    /**
     * Untyped AsyncTask: params are {path, bitmap} in that order, and the result is the path on
     * success or null.
     */
    final class SaveBitmapTask extends AsyncTask {
        private CaptureBean captureBean;
        private Bitmap bitmap;
        public SaveBitmapTask(CaptureBean captureBean) {
            this.captureBean = captureBean;
        }
        protected final Object doInBackground(Object[] params) {
            String path = (String) params[0];
            // Kept on the task so onPostExecute can pass the same bitmap object to onCaptured.
            this.bitmap = (Bitmap) params[1];
            if (ShareCaptureHelper.saveBitmap(this.bitmap, path, Bitmap.CompressFormat.JPEG)) {
                return path;
            }
            return null;
        }

        protected final void onPostExecute(Object result) {
            String path = (String) result;
            super.onPostExecute(result);
            hideLoading();
            // path is null when the bitmap could not be saved
            if (this.captureBean != null && path != null) {
                boolean upload = this.captureBean.isUpload();
                String callbackName = this.captureBean.callback;
                File file = new File(path);
                // The file is checked again on the UI thread before reporting. onCaptured fires
                // for every saved capture, but the script callback fires only when a name is set
                // and upload is false.
                if (file.exists()) {
                    host.onCaptured(this.bitmap);
                    if (callbackName != null && !upload) {
                        // The path is wrapped in double quotes so the callback data is a quoted
                        // string.
                        host.evaluateCallback(callbackName, "\"" + file.getAbsolutePath() + "\"");
                    }
                }
            }
        }
    }

    /**
     * Implemented by the page owner: supplies the WebView and fragment helper, and receives the
     * captured bitmap and the script callback.
     */
    public interface CaptureHost {
        FragmentHelper2 getHost();

        void onCaptured(Bitmap bitmap);

        void evaluateCallback(String callbackName, String callbackData);

        WebView getWebView();
    }
}
