/*
 * Shows one keynote page as an image inside a frame layout. showPage cancels any earlier render
 * and starts a background task that decodes the file, draws it with rounded corners, centres a
 * rect of the bitmap's aspect ratio in the view and passes that rect to a PageShowListener. Blank
 * and degraded pages clear everything and report an empty rect instead. Loading is shown through
 * an optional delegate and a loadingView, and hidden when a decode succeeds or the page is
 * cleared. On detach the image is cleared and the held bitmap recycled.
 */
package com.vallenix.tutor.live.module.keynote.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.pdfrender.AsyncTask;
import com.vallenix.tutor.live.frog.TStat;

import unnamed.DimenUtils;
import unnamed.EventLogger;
import unnamed.KeynoteEvent;
import unnamed.LoggerFactory;
import unnamed.ViewUtils4;

/**
 * Front PDF Image Component.
 */
public class KeynoteView extends FrameLayout {
    public SafeImageView imageView;

    /**
     * Shared by all instances and overwritten by each successful render with the last bitmap's
     * width over height; 4/3 until then.
     */
    public static double aspectRatio = 4d / 3;
    public Bitmap bitmap;
    public AsyncTask<Void, Integer, Bitmap> renderTask;
    /**
     * Reused object handed to listeners; zeroed for blank, degraded and failed pages.
     */
    public Rect pageRect = new Rect();

    public EventLogger pdfLog = LoggerFactory.create("pdfInfo");

    public KeynoteView(Context context) {
        super(context);
        initViews();
    }

    public KeynoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KeynoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        imageView = new SafeImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);

        pdfLog.warn("PDFPageViewInit", "init");
    }

    /**
     * Returns the screen size, or 2000 by 1500 when the width is over 2000 or not positive; for
     * example, a 2560-wide screen yields 2000x1500 whatever its height.
     */
    public static Point getMaxSize() {
        int width = DimenUtils.getScreenWidth();
        int height = DimenUtils.getScreenHeight();

        if (width > 2000 || width <= 0) {
            width = 2000;
            height = 1500;
        }

        return new Point(width, height);
    }

    /**
     * Hides loading through the delegate and removes loadingView; either may be absent.
     */
    public final void dismissLoading() {
        if (mListener != null) {
            mListener.hideLoading();
        }
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
    }

    public boolean detached;
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pdfLog.warn("PDFPageViewOnDetachedToWindow", "");
        detached = true;

        // Clearing the image first drops SafeImageView's reference before the bitmap is recycled.
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }

        // Only the bitmap from the last successful render is held here; nulling it makes later
        // checks see no bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            pdfLog.warn("PDFPageViewRecycleBitmap", bitmap.toString());
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pdfLog.warn("PDFPageViewOnAttachedToWindow", "");
        detached = false;
    }

    public interface PageShowListener {
        /**
         * 显示完成的URL以及最终要显示的Rect和Bitmap对象.
         * 请不要处理Bitmap对象. 不要保持Bitmap对象的引用.
         *
         * @param filePath 图片的url
         * @param pageRect 最终尺寸.
         * @param bitmap 最终要显示的图片. 可能为null.
         */
        void afterPageShow(String filePath, int index, Rect pageRect, Bitmap bitmap);
    }

    /**
     * Message view for degraded pages; removed before any new page is shown.
     */
    public View placeholderView;
    /**
     * Path of the page on display; set only when a decode succeeds and cleared by clearPage.
     */
    public String filePath;

    /**
     * Decodes the page image off the main thread and shows it; the listener hears the result.
     * Without a file a blank page is shown.
     */
    public void showPage(String filePath, int pageNum, PageShowListener listener) {
        if (filePath == null) {
            loadBlankPage(listener);
            return;
        }
        // The earlier task is cancelled and dropped before the new one starts; the old image stays
        // on screen until the new one is set.
        cancelRender();
        removePlaceholder();
        if (mListener != null) {
            mListener.showLoading();
        }
        // Posted so loadingView, if present, becomes visible on a later pass of the main loop
        // rather than during this call.
        post(new ShowLoadingRunnable(this));
        renderTask = new PageRenderTask(this, filePath, pageNum, listener);
        renderTask.execute();
    }

    /**
     * Shows the message in place of the page (the page could not be had); the listener hears an
     * empty rect and no bitmap.
     */
    public void showDegradedPage(String msg, PageShowListener listener) {
        // Clearing resets pageRect to zero, so the listener below gets an empty rect, which the
        // presenter skips when sizing.
        clearPage();
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        placeholderView = text;
        // Filling the frame centres the message where the cleared image was.
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.afterPageShow(null, 0, pageRect, null);
        }
    }

    /** Shows an empty page; the listener hears an empty rect and no bitmap. */
    public void loadBlankPage(PageShowListener listener) {
        clearPage();
        if (listener != null) {
            listener.afterPageShow(null, 0, pageRect, null);
        }
    }

    /**
     * Resets to an empty page: no render task, placeholder, loading view, image, file path or
     * rect, and no bitmap reference.
     */
    private void clearPage() {
        cancelRender();
        removePlaceholder();
        dismissLoading();
        imageView.setImageDrawable(null);
        bitmap = null;
        filePath = null;
        pageRect.set(0, 0, 0, 0);
    }

    private void cancelRender() {
        if (renderTask != null) {
            renderTask.cancel(true);
            renderTask = null;
        }
    }

    private void removePlaceholder() {
        if (placeholderView != null) {
            removeView(placeholderView);
            placeholderView = null;
        }
    }

    /**
     * ImageView that remembers the last bitmap it was given and skips drawing once that bitmap is
     * recycled.
     */
    public static final class SafeImageView extends ImageView {
        private Bitmap bitmap;

        public SafeImageView(Context context) {
            super(context);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            // drawing a recycled bitmap would crash
            if (bitmap != null && bitmap.isRecycled()) {
                return;
            }
            super.onDraw(canvas);
        }

        @Override
        public final void setImageBitmap(Bitmap bm) {
            // Each bitmap is wrapped in a drawable with 10 dp rounded corners; keeping bm lets
            // onDraw check it for recycling.
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bm);
            roundedBitmapDrawable.setCornerRadius(ViewUtils4.dpToPx(10.0F));
            bitmap = bm;
            super.setImageDrawable(roundedBitmapDrawable);
        }
    }

    // Makes the loading view visible if it is still present.
    private static final class ShowLoadingRunnable implements Runnable {
        private final KeynoteView view;

        public ShowLoadingRunnable(KeynoteView keynoteView) {
            view = keynoteView;
        }

        @Override
        public final void run() {
            if (view.loadingView != null) {
                view.loadingView.setVisibility(VISIBLE);
            }
        }
    }

    // Decodes the page image off the main thread and lays it out to fit the view.
    private static final class PageRenderTask extends AsyncTask<Void, Integer, Bitmap> {
        private final KeynoteView view;
        private final String pdfPath;
        private final int pageIndex;
        private final PageShowListener listener;

        public PageRenderTask(KeynoteView keynoteView, String pdfPath, int pageIndex, PageShowListener pageShowListener) {
            view = keynoteView;
            this.pdfPath = pdfPath;
            this.pageIndex = pageIndex;
            listener = pageShowListener;
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            // decodeFile returns null when the file cannot be read or decoded, which onPostExecute
            // treats as failure.
            return BitmapFactory.decodeFile(pdfPath);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // count event.
            KeynoteEvent.postEvent(2, 0);
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The result is stored even when null, replacing any earlier bitmap reference.
            view.bitmap = result;
            view.pdfLog.warn("loadPDFPageOnPostLoad",
                    String.format("%s:%d:%s", pdfPath, pageIndex, view.bitmap == null ? "" : view.bitmap.toString()));
            // On failure the loading state stays; only a usable bitmap dismisses it.
            if (view.bitmap != null && !view.bitmap.isRecycled()) {
                view.filePath = pdfPath;
                view.imageView.setImageBitmap(view.bitmap);

                // count event.
                KeynoteEvent.postCount(TStat.Code.SUCCESS.getCode());

                view.dismissLoading();
            } else {
                // count event.
                KeynoteEvent.postCount(TStat.Code.CONVERT_BITMAP_ERROR.getCode());
            }

            // Fits the bitmap's aspect ratio into the view and centres it: a 1000x600 view with an
            // 800x600 bitmap (ratio 1.33) is wider than 1.33x600 = 800, so width becomes 800 and
            // the rect is (100, 0, 900, 600); an 800x800 view keeps its width and gets height 600,
            // rect (0, 100, 800, 700).
            if (view.bitmap != null && !view.bitmap.isRecycled()) {
                int width = view.getWidth();
                int height = view.getHeight();
                aspectRatio = (view.bitmap.getWidth() * 1.0 / view.bitmap.getHeight());
                if (width > aspectRatio * height) {
                    width = (int) (aspectRatio * height);
                } else {
                    height = (int) (width / aspectRatio);
                }

                view.pageRect.set(
                        (view.getWidth() - width) / 2,
                        (view.getHeight() - height) / 2,
                        (view.getWidth() + width) / 2,
                        (view.getHeight() + height) / 2);

            } else {
                // A failed decode reports an empty rect.
                view.pageRect.set(0, 0, 0, 0);
            }

            // The listener hears back on success and failure alike, with the shared pageRect and a
            // bitmap that is null on failure.
            if (listener != null) {
                listener.afterPageShow(pdfPath, pageIndex, view.pageRect, view.bitmap);
            }
        }
    }

    /**
     * Set from outside this class; dismissLoading and ShowLoadingRunnable act on it only when it
     * is present.
     */
    public View loadingView;
    /**
     * Optional; showPage and dismissLoading skip it when null.
     */
    public ILoadDialogDelegate mListener;

    public void setLoadDialogDelegate(ILoadDialogDelegate delegate) {
        mListener = delegate;
    }

    public interface ILoadDialogDelegate {
        void showLoading();
        void hideLoading();
    }
}
