/*
 * Draws a stroked arc with a two-color sweep gradient and animates its sweep from 0 to a target
 * angle when exposed. setSweep and setColors store the target and the colors. onExposed sets the
 * gradient stops and the step timing, then starts SweepHandler, which advances sweepAngle and
 * invalidates on each step. onDraw paints the arc into a retained offscreen bitmap turned a
 * quarter turn, then copies that bitmap onto the view.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ExposableItem;
import unnamed.Logger3;
import unnamed.ResourceIds7.StyleableIds;
import unnamed.SpacingConstants;
import unnamed.ThemeUtils;

public class SweepMagicView extends View implements ExposableItem {

    private static final float DEFAULT_STROKE_WIDTH = SpacingConstants.defaultStrokeWidth;

    /**
     * Both colors stay zero, which is transparent, until setColors fills them. The positions stay
     * null until onExposed runs.
     */
    int[] gradientColors;
    float[] gradientPositions;
    private Paint paint;
    /**
     * Serves as the stroke width and also as the inset from each edge in onDraw.
     */
    private float paintWidth;
    private float sweepAngle;
    private float targetSweep;
    private SweepHandler handler;
    private SweepMagicViewDelegate delegate;

    private int stepDelay;
    private float sweepStep;
    /**
     * Set in onMeasure; these are both the rotation pivot and the gradient center.
     */
    private int centerX;
    private int centerY;

    /**
     * Made once, at the measured size, on the first draw with a positive target, then reused and
     * cleared on each frame.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;

    public SweepMagicView(Context context) {
        this(context, null);
    }

    public SweepMagicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweepMagicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gradientColors = new int[2];

        TypedArray ta = context.obtainStyledAttributes(
                attrs,
                StyleableIds.YtkUiSweepMagicView);
        if (ta != null) {
            paintWidth = ta.getDimension(StyleableIds.YtkUiSweepMagicView_ytkuiPaintWidth, 
                    DEFAULT_STROKE_WIDTH);
        }
        ta.recycle();

        handler = new SweepHandler();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Round caps give both ends of the arc a rounded tip.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(paintWidth);
        paint.setAntiAlias(true);
    }

    /**
     * The arc's end in degrees, drawn once the view is exposed.
     */
    public void setSweep(float sweep) {
        targetSweep = sweep;
    }

    public void setColors(int color1, int color2) {
        gradientColors[0] = ThemeUtils.getThemedColor(getContext(), color1);
        gradientColors[1] = ThemeUtils.getThemedColor(getContext(), color2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center is only updated for a positive size, so a zero-size pass keeps the old
        // values.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero or negative target draws nothing and leaves the bitmap uncreated.
        if (targetSweep <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (bitmap == null) {
            try {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
            }
            catch (Exception e) {
                Logger3.error(this, e);
            }
        }

        // The bitmap keeps the last frame, so it is cleared before the arc is redrawn.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Rotate so the arc starts at the bottom of the view
        bitmapCanvas.save();
        bitmapCanvas.rotate(90,centerX,centerY);

        Path path = new Path();
        // Each side is inset by its padding plus one stroke width, so the stroke, which is
        // centered on the path, stays inside the view.
        float left = getPaddingLeft() + paintWidth * 1f;
        float top = getPaddingTop() + paintWidth * 1f;
        float right = getWidth() - getPaddingRight() - paintWidth * 1f;
        float bottom = getHeight() - getPaddingBottom() - paintWidth * 1f;
        // The arc starts one degree in and ends at sweepAngle, for example 1 to 180 degrees for a
        // sweep of 180.
        path.arcTo(new RectF(left, top, right, bottom), 1, sweepAngle-1, true);

        SweepGradient sweepGradient = new SweepGradient(centerX,centerY,gradientColors,gradientPositions);
        paint.setShader(sweepGradient); 

        bitmapCanvas.drawPath(path, paint);
        bitmapCanvas.restore();

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public final void onExposed() {
        if (!shouldExpose()) {
            return;
        }
        targetSweep = targetSweep + 0f;
        // Stops run from 0 to the target's share of a full turn, capped at 1. A 180-degree target
        // therefore reaches the second color at 0.5, where the arc ends.
        gradientPositions = new float[]{0f, Math.min(targetSweep * 1f / 360f, 1.0f)};
        
        // Stops any step chain left from an earlier exposure before restarting at 0.
        handler.cancelStep();

        int from = 0;
        sweepAngle = from;
        float to = targetSweep;
        // A negative target is set directly, with no animation.
        if (to <= from) {
            sweepAngle = targetSweep;
            invalidate();
            return;
        }

        final int STEP_DELAY_MIN = 25;
        final int STEP_SIZE_MIN = 1;
        final int TOTAL_TIME = 800;

        // Animate in steps measured in percent of a full circle
        int difference = Math.max(1, (int) (to/360f*100) - from);
        // The difference is measured in percent of a turn, and is at least 1 so tiny sweeps don't
        // divide by zero. Example: 180 degrees gives 50, and 16 ms per unit is raised to 25 ms.
        // That makes round(25 * 50 / 800) = 2 units per step, which becomes 2 * 180 / 50 = 7.2
        // degrees below.
        float unitTime = TOTAL_TIME / (float)difference;

        int adjustedDelay = Math.round(unitTime);
        if (adjustedDelay < STEP_DELAY_MIN) {
            adjustedDelay = STEP_DELAY_MIN;
        }
        float adjustedNumber = Math.round(adjustedDelay * (float) difference / TOTAL_TIME);
        if (adjustedNumber < STEP_SIZE_MIN) {
            adjustedNumber = STEP_SIZE_MIN;
        }

        stepDelay = adjustedDelay;
        sweepStep = adjustedNumber * targetSweep / difference;
        handler.scheduleStep(from);
    }


    @Override
    public final boolean shouldExpose() {
        // Any non-zero target counts, negative ones included, and onExposed draws those directly.
        return targetSweep != 0;
    }


    public void setDelegate(SweepMagicViewDelegate delegate) {
        this.delegate = delegate;
    }


    final class SweepHandler extends Handler {
        private static final int MSG_ANIM = 0;

        public SweepHandler() {
            super();
        }

        public final void cancelStep() {
            removeMessages(MSG_ANIM);
        }

        public final void scheduleStep(float from) {
            sendMessageDelayed(obtainMessage(MSG_ANIM, from), stepDelay);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what != MSG_ANIM) {
                super.handleMessage(msg);
                return;
            }
            // Each message carries the angle to show, boxed as a Float.
            sweepAngle = (float) msg.obj;
            invalidate();
            // Stops once the shown angle reaches the target.
            if (Float.compare(sweepAngle, targetSweep) >= 0) {
                cancelStep();
                return;
            }
            sweepAngle += sweepStep;

            // Capped so that the final angle equals targetSweep even when a step would overshoot
            // it.
            sweepAngle = Float.compare(sweepAngle, targetSweep) > 0 ? targetSweep : sweepAngle;

            scheduleStep(sweepAngle);
        }
    }

    public interface SweepMagicViewDelegate {
    }


    @Override
    public View getView() {
        return this;
    }
}
