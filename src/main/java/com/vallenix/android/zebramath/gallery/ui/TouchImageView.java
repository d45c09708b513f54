/*
 * A zoomable, pannable image view. onMeasure fits the bitmap inside the view and centres it, and
 * touch input then drives a single Matrix applied through setImageMatrix. One-finger drags pan
 * through translateBy, which clamps the translation to the limits in maxScrollX/maxScrollY.
 * Pinches go through ScaleListener, which keeps the zoom between minScale and maxScale. On lift
 * the drag speed is kept and onDraw replays it as a decaying fling. Taps are timed, so a second
 * quick tap toggles zoom while a lone tap is delivered as a click through ClickHandler after a
 * delay.
 */
package com.vallenix.android.zebramath.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.vallenix.android.zebramath.gallery.data.GalleryAttachment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TouchImageView extends ImageView implements GalleryAttachment.InvalidateCallback {

    /**
     * Value of touchMode during a one-finger drag or tap; 2 marks a pinch and 0 no gesture.
     */
    private static final int CLICK = 1;
    /**
     * Delay in milliseconds before a lone tap becomes a click. It is longer than DOUBLE_TAP_DELTA,
     * so a second tap that qualifies as a double tap normally arrives while the click is still
     * pending.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 700L;
    private static final long DOUBLE_TAP_DELTA = 600L;

    /**
     * In pixels: bitmapWidth/Height are the source size, viewWidth/Height the measured view, and
     * displayWidth/Height the fitted image size at scale 1.
     */
    float bitmapWidth, bitmapHeight, viewWidth, viewHeight, displayWidth, displayHeight;
    /**
     * Margin on each side of the fitted image at scale 1, e.g. offsetY 420 for a 1080x1080 fitted
     * image in a 1080x1920 view.
     */
    float offsetX, offsetY;
    /**
     * How far the image may translate in the negative direction; translateBy keeps currentX within
     * [-maxScrollX, 0] and currentY within [-maxScrollY, 0].
     */
    float maxScrollX, maxScrollY;
    /**
     * Cached translation read from currentMatrix by updateMatrixValues; it is stale after any
     * post* call until refreshed.
     */
    float currentX, currentY;
    float[] matrixValues;

    /**
     * The transform shown on screen; every pan, zoom and fling mutates it, and savedMatrix copies
     * it at gesture and pointer changes.
     */
    Matrix currentMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    int touchMode = 0; // 0 for none, 1 for single touch, 2 for
    // pinch zoom
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    PointF downPoint = new PointF();
    /**
     * Zoom relative to the fitted size, so 1 means the whole image fits; each scaling path updates
     * it together with the matrix.
     */
    float currentScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    private ScaleGestureDetector scaleDetector;
    private View.OnClickListener clickListener;
    /**
     * Finger separation at the last pointer down or up; a second finger closer than 10 px does not
     * enter pinch mode.
     */
    float pointerSpacing = 1f;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Fling speed in px/s, captured at ACTION_UP and decayed by onDraw.
     */
    float velocityX = 0, velocityY = 0;
    private List<Object> attachmentDataList;
    /**
     * Time of the last lone tap's lift; reset to 0 after a double tap so a third tap starts a new
     * pair.
     */
    long lastTapTime = 0;
    boolean flingActive = false;
    /**
     * Pending single-tap click. A new Timer is made for each tap and is cancelled either by a
     * double tap or by its own task.
     */
    private Timer tapTimer;

    private ClickHandler clickHandler = null;
    private int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;
    private boolean doubleClickEnabled = false;

    /**
     * Recomputed after each translateBy; each flag is true when the image is within 10 px of that
     * bound.
     */
    public boolean atLeftEdge = false, atTopEdge = false, atRightEdge = false, atBottomEdge = false;

    public TouchImageView(Context context) {
        super(context);
        super.setClickable(true);
        initialize();
    }

    public TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.setClickable(true);
        initialize();
    }

    private void initialize() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.clickHandler = new ClickHandler(this);
        currentMatrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(currentMatrix);
        // MATRIX scale type is required for ImageView to use the matrix set by setImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The scale detector sees each event first, so its onScaleBegin can switch
                // touchMode to 2 before ACTION_MOVE would pan.
                scaleDetector.onTouchEvent(event);
                // Refresh currentX/currentY, because a fling step or scale may have moved the
                // matrix since the last event.
                updateMatrixValues();
                PointF current = new PointF(event.getX(), event.getY());
                // Masking strips the pointer index, so POINTER_DOWN/UP match for any finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // One tracker is reused within a gesture and recycled on ACTION_UP.
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }
                        activePointerId = event.getPointerId(0);
                        velocityTracker.addMovement(event);
                        flingActive = false;
                        savedMatrix.set(currentMatrix);
                        lastPoint.set(event.getX(), event.getY());
                        downPoint.set(lastPoint);
                        // Each gesture starts as a possible drag or tap, and clearing flingActive
                        // above stops any running fling.
                        touchMode = TouchImageView.CLICK;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        pointerSpacing = pinchSpacing(event);
                        // A pinch starts only when the separation is above 10 px; midPoint is the
                        // centre of the first two fingers.
                        if (pointerSpacing > 10f) {
                            savedMatrix.set(currentMatrix);
                            midPoint.set((event.getX(0) + event.getX(1)) / 2,
                                    (event.getY(0) + event.getY(1)) / 2);
                            touchMode = 2;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one of two fingers ends the gesture. touchMode 0 stops the
                        // remaining finger from panning until a new ACTION_DOWN, and zeroing the
                        // velocity prevents a fling.
                        touchMode = 0;
                        velocityY = 0;
                        velocityX = 0;
                        savedMatrix.set(currentMatrix);
                        pointerSpacing = pinchSpacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        flingActive = false;
                        // Pans only in drag mode; pinch moves are handled by ScaleListener.
                        if (touchMode == TouchImageView.CLICK) {
                            velocityTracker.addMovement(event);
                            // Delta from the previous move, e.g. x going from 300 to 320 gives
                            // +20, which translateBy may reduce to stay in bounds.
                            float xSep = current.x - lastPoint.x;
                            float ySep = current.y - lastPoint.y;
                            translateBy(xSep, ySep);
                            lastPoint.set(current.x, current.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        final VelocityTracker velocity = velocityTracker;
                        // Units of 1000 give pixels per second, capped at the system maximum fling
                        // velocity.
                        velocity.computeCurrentVelocity(1000, maxFlingVelocity);
                        velocityY = (int) velocity.getYVelocity(activePointerId);
                        velocityX = (int) velocity.getXVelocity(activePointerId);
                        activePointerId = INVALID_POINTER_ID;
                        if (velocity != null) {
                            velocity.recycle();
                            velocityTracker = null;
                        }
                        // The fling is armed on every lift; for a tap the captured velocity is
                        // usually too small to move anything.
                        flingActive = true;
                        touchMode = 0;
                        final int xDistance = (int) Math.abs(event.getX() - downPoint.x);
                        final int yDistance = (int) Math.abs(event.getY() - downPoint.y);
                        // A lift within touch slop of the down point on both axes counts as a tap.
                        if (xDistance < touchSlop && yDistance < touchSlop) {
                            long time = System.currentTimeMillis();
                            // A second tap within 600 ms of the previous lone tap's lift toggles
                            // zoom. Otherwise this tap waits for a possible partner.
                            if (doubleClickEnabled && (time - lastTapTime) <= TouchImageView.DOUBLE_TAP_DELTA) {
                                if (tapTimer != null) {
                                    tapTimer.cancel();
                                }
                                // At fitted size, zoom to maxScale, e.g. factor 3 / 1 = 3. On an
                                // axis where the zoomed image (display size times 3) would still
                                // fit the view, the pivot is the view centre; otherwise it is the
                                // tap point.
                                if (currentScale == 1f) {
                                    float scaleFactor = maxScale / currentScale;
                                    float scaleX = (displayWidth * scaleFactor <= viewWidth) ? viewWidth / 2 : downPoint.x;
                                    float scaleY = (displayHeight * scaleFactor <= viewHeight) ? viewHeight / 2 : downPoint.y;
                                    currentMatrix.postScale(scaleFactor, scaleFactor, scaleX, scaleY);
                                    currentScale = maxScale;
                                } else {
                                    // Any other zoom returns to minScale about the view centre,
                                    // e.g. a factor of 0.5 from scale 2.
                                    currentMatrix.postScale(minScale / currentScale, minScale / currentScale, viewWidth / 2, viewHeight / 2);
                                    currentScale = minScale;
                                }
                                // Recompute the scroll limits for the new scale, then
                                // translateBy(0, 0) pulls the image back inside them.
                                updateOverflow();
                                translateBy(0, 0);
                                lastTapTime = 0;
                            } else {
                                // a single tap becomes a click unless a second tap cancels the timer
                                lastTapTime = time;
                                // A fresh Timer is needed for each tap because a cancelled Timer
                                // cannot schedule again. With doubleClickEnabled false, every tap
                                // takes this branch and clicks after 700 ms.
                                tapTimer = new Timer();
                                tapTimer.schedule(new DoubleTapTimeoutTask(tapTimer), TouchImageView.DOUBLE_TAP_TIMEOUT);
                            }
                            // at minimum zoom, re-center the image
                            if (currentScale == minScale) {
                                // Moves the translation to -maxScroll/2, the middle of its range,
                                // and skips offsets under half a pixel; e.g. currentX -30 with
                                // maxScrollX 0 gives a +30 shift.
                                if (Math.abs(currentX + maxScrollX / 2) > 0.5f)
                                    currentMatrix.postTranslate(-(currentX + maxScrollX / 2), 0);
                                if (Math.abs(currentY + maxScrollY / 2) > 0.5f)
                                    currentMatrix.postTranslate(0, -(currentY + maxScrollY / 2));
                            }
                        } else {
                            invalidate();
                        }
                        break;
                }
                setImageMatrix(currentMatrix);
                invalidate();
                // Returning false lets the view's own onTouchEvent process the event as well.
                return false;
            }
        });
    }

    public void setSupportDoubleClick(boolean enabled){
        this.doubleClickEnabled = enabled;
    }

    /**
     * Returns false while touchMode is non-zero, that is during a drag or pinch, even if the scale
     * equals minScale.
     */
    public final boolean isAtMinZoom() {
        if (touchMode != 0)
            return false;
        return currentScale == minScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateMatrixValues();
        for (Object data : getAttachmentDataList()) {
        }
        // Fling step: each draw moves by a hundredth of the velocity, then keeps 90% of it. For
        // example, 2000 px/s moves 20 px, then 18 px. Setting a changed matrix requests the next
        // draw, and the fling stops once a step is below 0.1 px, i.e. under 10 px/s.
        if (flingActive) {
            float xScroll = velocityX / 100.0F;
            float yScroll = velocityY / 100.0F;
            velocityX = velocityX * 0.9F;
            velocityY = velocityY * 0.9F;
            if (Math.abs(xScroll) >= 0.1 || Math.abs(yScroll) >= 0.1) {
                translateBy(xScroll, yScroll);
                setImageMatrix(currentMatrix);
            }
        }
    }

    /**
     * Clamps a requested shift so the translation stays within [-maxScroll, 0] on each axis, then
     * applies it. If the scaled image is narrower than the view, only vertical movement is kept;
     * if it is shorter, only horizontal. E.g. currentX -50 with xSep +80 becomes +50, landing
     * exactly at 0.
     */
    private void translateBy(float xSep, float ySep) {
        float scrWidth = Math.round(displayWidth * currentScale);
        float scrHeight = Math.round(displayHeight * currentScale);
        updateMatrixValues();
        if (scrWidth < viewWidth) {
            xSep = 0;
            if (currentY + ySep > 0)
                ySep = -currentY;
            else if (currentY + ySep < -maxScrollY)
                ySep = -(maxScrollY + currentY);
        } else if (scrHeight < viewHeight) {
            ySep = 0;
            if (currentX + xSep > 0)
                xSep = -currentX;
            else if (currentX + xSep < -maxScrollX)
                xSep = -(currentX + maxScrollX);
        } else {
            if (currentX + xSep > 0)
                xSep = -currentX;
            else if (currentX + xSep < -maxScrollX)
                xSep = -(currentX + maxScrollX);
            if (currentY + ySep > 0)
                ySep = -currentY;
            else if (currentY + ySep < -maxScrollY)
                ySep = -(maxScrollY + currentY);
        }
        currentMatrix.postTranslate(xSep, ySep);
        updateEdgeFlags();
    }

    /**
     * Resets all four flags, then uses a 10 px tolerance. Left and top are set when the
     * translation is within 10 px of 0. Right is set when a wider image's right side is within 10
     * px of the view's, or when a narrower image has -currentX + width at most viewWidth. Bottom
     * is set when the image's bottom is within 10 px of the view's bottom.
     */
    private void updateEdgeFlags() {
        updateMatrixValues();
        float scrWidth = Math.round(displayWidth * currentScale);
        float scrHeight = Math.round(displayHeight * currentScale);
        this.atLeftEdge = this.atTopEdge = this.atRightEdge = this.atBottomEdge = false;
        if (-currentX < 10)
            this.atLeftEdge = true;
        if ((scrWidth >= this.viewWidth) &&
                ((currentX + scrWidth) - viewWidth < 10))
            this.atRightEdge = true;
        else if ((scrWidth <= viewWidth) &&
                (-currentX + scrWidth <= viewWidth))
            this.atRightEdge = true;
        if (-currentY < 10)
            this.atTopEdge = true;
        if (Math.abs((-currentY + viewHeight) - scrHeight) < 10)
            this.atBottomEdge = true;
    }

    /**
     * Scroll limits for currentScale are the scaled view size minus the view size minus both
     * scaled margins. E.g. view 1080, offsetX 0 and scale 3 give 3240 - 1080 = 2160, so currentX
     * ranges over [-2160, 0].
     */
    private void updateOverflow() {
        float scrWidth = viewWidth * currentScale;
        float scrHeight = viewHeight * currentScale;
        maxScrollX = scrWidth - viewWidth - (2 * offsetX * currentScale);
        maxScrollY = scrHeight - viewHeight - (2 * offsetY * currentScale);
    }

    /**
     * Copies the matrix translation into currentX/currentY; callers run it after a post* call and
     * before reading them.
     */
    private void updateMatrixValues() {
        currentMatrix.getValues(matrixValues);
        currentX = matrixValues[Matrix.MTRANS_X];
        currentY = matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers.
     */
    private float pinchSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Records the bitmap size for the fit calculation in onMeasure.
        if (bitmap == null) {
            bitmapWidth = 0;
            bitmapHeight = 0;
        } else {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        float scale = viewWidth / bitmapWidth;
        float scaleY = viewHeight / bitmapHeight;
        scale = Math.min(scale, scaleY);
        currentMatrix.setScale(scale, scale);
        setImageMatrix(currentMatrix);
        currentScale = 1f;
        offsetY = viewHeight - (bitmapHeight * scale);
        offsetX = viewWidth - (scale * bitmapWidth);
        offsetY /= 2;
        offsetX /= 2;
        currentMatrix.postTranslate(offsetX, offsetY);
        displayWidth = viewWidth - (2 * offsetX);
        displayHeight = viewHeight - (2 * offsetY);
        updateOverflow();
        setImageMatrix(currentMatrix);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    private List<Object> getAttachmentDataList() {
        if (this.attachmentDataList == null)
            this.attachmentDataList = new ArrayList<Object>();
        return this.attachmentDataList;
    }

    /**
     * Runs on the Timer's thread. It only posts message 0 to clickHandler, then cancels its
     * one-shot Timer so that thread ends.
     */
    final class DoubleTapTimeoutTask extends TimerTask {

        private final Timer timer;

        DoubleTapTimeoutTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public final void run() {
            clickHandler.sendEmptyMessage(0);
            timer.cancel();
        }
    }

    /**
     * Runs the delayed click on the Looper that was current when initialize created it, calling
     * performClick and then the stored clickListener. The view is held only weakly.
     */
    static final class ClickHandler extends Handler {

        private final WeakReference<TouchImageView> view;

        ClickHandler(TouchImageView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            view.get().performClick();
            if (view.get().clickListener != null)
                view.get().clickListener.onClick(view.get());
        }
    }

    /**
     * Pinch zoom: each callback limits the detector's factor, clamps currentScale to [minScale,
     * maxScale] and recomputes the scroll limits inline.
     */
    final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // The per-event factor is limited to [0.95, 1.05], e.g. 1.2 becomes 1.05.
            float scaleFactor = (float) Math.min(Math.max(.95f, detector.getScaleFactor()), 1.05);
            float origScale = currentScale;
            currentScale *= scaleFactor;
            // At a bound the factor is recomputed to land exactly on it. E.g. 2.9 * 1.05 = 3.045
            // is cut to 3, with factor 3 / 2.9 ≈ 1.034.
            if (currentScale > maxScale) {
                currentScale = maxScale;
                scaleFactor = maxScale / origScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                scaleFactor = minScale / origScale;
            }
            maxScrollX = viewWidth * currentScale - viewWidth - (2 * offsetX * currentScale);
            maxScrollY = viewHeight * currentScale - viewHeight - (2 * offsetY * currentScale);
            // On an axis where the scaled image fits the view, the pivot is the view centre so the
            // image stays centred there; the other axis follows the fingers' focus.
            if ((displayWidth * currentScale <= viewWidth) || (displayHeight * currentScale <= viewHeight)) {
                float scaleX = viewWidth;
                if (displayWidth * currentScale <= viewWidth)
                    scaleX /= 2;
                else
                    scaleX = detector.getFocusX();
                float scaleY = viewHeight;
                if (displayHeight * currentScale <= viewHeight)
                    scaleY /= 2;
                else
                    scaleY = detector.getFocusY();
                currentMatrix.postScale(scaleFactor, scaleFactor, scaleX, scaleY);
                // Only zooming out can leave the translation outside its new limits, so it is
                // pulled back on the axis that can scroll.
                if (scaleFactor < 1) {
                    updateMatrixValues();
                    float scrWidth = Math.round(displayWidth * currentScale);
                    if (scrWidth < viewWidth) {
                        if (currentY < -maxScrollY)
                            currentMatrix.postTranslate(0, -(currentY + maxScrollY));
                        else if (currentY > 0)
                            currentMatrix.postTranslate(0, -currentY);
                    } else {
                        if (currentX < -maxScrollX)
                            currentMatrix.postTranslate(-(currentX + maxScrollX), 0);
                        else if (currentX > 0)
                            currentMatrix.postTranslate(-currentX, 0);
                    }
                }
            } else {
                // The image overflows on both axes: scale about the fingers' focus and, when
                // shrinking, clamp both translations into range.
                currentMatrix.postScale(scaleFactor, scaleFactor,
                        detector.getFocusX(), detector.getFocusY());
                updateMatrixValues();
                if (scaleFactor < 1) {
                    if (currentX < -maxScrollX)
                        currentMatrix.postTranslate(-(currentX + maxScrollX), 0);
                    else if (currentX > 0)
                        currentMatrix.postTranslate(-currentX, 0);
                    if (currentY < -maxScrollY)
                        currentMatrix.postTranslate(0, -(currentY + maxScrollY));
                    else if (currentY > 0)
                        currentMatrix.postTranslate(0, -currentY);
                }
            }
            return true;
        }
    }
}
