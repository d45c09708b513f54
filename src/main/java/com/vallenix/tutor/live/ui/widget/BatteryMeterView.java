/*
 * Draws a battery gauge from Canvas shapes: a small filled rectangle at the left edge, a rounded
 * outline beside it, and a level bar inside the outline whose width follows power. All geometry
 * comes from fixed dp constants computed when the class loads, so the view's size is used only to
 * centre the plug bitmap. setPower and setBatteryPlugged store state and invalidate only when the
 * value changes. onDraw builds its paints, rectangles and bitmap on first use and reuses them
 * afterwards.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds3;
import unnamed.DimenUtils;

public class BatteryMeterView extends View {
    /**
     * Each size is converted from dp once, at class load, via DimenUtils.dpToPx, so all instances
     * share the same pixel sizes.
     */
    private static final int cornerRadius = DimenUtils.dpToPx(1.0f);
    private static final int bodyWidth = DimenUtils.dpToPx(1.0f);
    private static final int bodyHeight = DimenUtils.dpToPx(4.0f);
    private static final int terminalOffset = DimenUtils.dpToPx(1.0f);
    private static final int terminalWidth = DimenUtils.dpToPx(22.0f);
    private static final int terminalHeight = DimenUtils.dpToPx(10.0f);
    private static final int strokeWidth = DimenUtils.dpToPx(0.5f);
    private static final int levelTop;
    private static final int levelLeft;
    private static final int levelRight;
    private static final int levelBottom;
    private static final int levelWidth;

    static {
        // The level area sits inside the outline. It is inset by cornerRadius from the top and by
        // terminalOffset plus cornerRadius from the left, with strokeWidth added on the right and
        // bottom edges.
        levelTop = cornerRadius + 0;
        levelLeft = terminalOffset + cornerRadius;
        levelWidth = DimenUtils.dpToPx(20.0f);
        levelRight = levelLeft + levelWidth + strokeWidth;
        levelBottom = levelTop + DimenUtils.dpToPx(8.0f) + strokeWidth;
    }

    private Paint fillPaint;
    private RectF bodyRect;
    private Paint outlinePaint;
    private RectF terminalRect;
    /**
     * Holds -1 until setPower is first called; setPower stores 0 for any negative argument.
     */
    private int power = -1;
    private boolean batteryPlugged = false;
    private RectF levelRect;
    private Paint levelPaint;
    private Bitmap plugBitmap;

    public BatteryMeterView(Context context) {
        super(context);
    }

    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryMeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(Color.WHITE);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setStrokeWidth(strokeWidth);
        }
        // The filled rectangle is bodyWidth wide and bodyHeight tall, centred vertically on the
        // outline's midline at terminalHeight / 2.
        int top = 0 + terminalHeight / 2 - bodyHeight / 2;
        int left = 0 + 0;
        int right = 0 + bodyWidth;
        int bottom = 0 + (terminalHeight / 2 + bodyHeight / 2);
        if (bodyRect == null) {
            bodyRect = new RectF(left, top, right, bottom);
        } else {
            bodyRect.set(left, top, right, bottom);
        }
        canvas.drawRoundRect(bodyRect, cornerRadius, cornerRadius, fillPaint);
        // draw terminal
        if (outlinePaint == null) {
            // The outline paint copies fillPaint's antialiasing, then switches to stroke so the
            // outline is drawn hollow.
            outlinePaint = new Paint(fillPaint);
            outlinePaint.setStrokeWidth(strokeWidth);
            outlinePaint.setColor(Color.WHITE);
            outlinePaint.setStyle(Paint.Style.STROKE);
        }
        // terminalRect is built once, since its coordinates depend only on constants.
        if (terminalRect == null) {
            terminalRect = new RectF(
                    terminalOffset,
                    0,
                    terminalOffset + terminalWidth,
                    terminalHeight);
        }
        canvas.drawRoundRect(terminalRect, cornerRadius, cornerRadius, outlinePaint);

        // Turns power, a 0-100 percentage, into a fraction.
        float p = (float) power / (float) 100;
        // The bar's right edge stays at levelRight while its left edge moves right as power falls.
        // For example, power 75 puts the left edge a quarter of levelWidth in from levelLeft, and
        // power 100 puts it at levelLeft.
        left = levelLeft + (int) (levelWidth * (1.0f - p));
        if (levelRect == null) {
            levelRect = new RectF(left, levelTop, levelRight, levelBottom);
        } else {
            levelRect.set(left, levelTop, levelRight, levelBottom);
        }
        if (levelPaint == null) {
            levelPaint = new Paint(fillPaint);
        }
        // When plugged, the bar is drawn in the plugged colour even at zero power, and the plug
        // icon is centred on the whole view.
        if (batteryPlugged) {
            levelPaint.setColor(this.getResources().getColor(ResourceIds3.color.live_battery_plugged_bg));
            canvas.drawRoundRect(levelRect, cornerRadius, cornerRadius, levelPaint);
            if (plugBitmap == null) {
                // The bitmap is decoded once and kept for later draws.
                plugBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds3.drawable.live_battery_plugged);
            }
            canvas.drawBitmap(plugBitmap,
                    (getWidth() - plugBitmap.getWidth()) / 2,
                    (getHeight() - plugBitmap.getHeight()) / 2,
                    null);
        } else if (p != 0.0f) {
            // Reached only when unplugged with non-zero power, so an empty battery shows just the
            // outline and the filled rectangle.
            levelPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(levelRect, cornerRadius, cornerRadius, levelPaint);
        }
    }

    public void setBatteryPlugged(boolean plugged) {
        // Returns early on an unchanged value to skip a redundant redraw.
        if (plugged == this.batteryPlugged) {
            return;
        }
        batteryPlugged = plugged;
        invalidate();
    }

    public void setPower(int power) {
        // The comparison uses the raw argument before clamping, so a negative value can pass it
        // and store 0.
        if (this.power == power) {
            return;
        }
        this.power = power;
        if (this.power < 0) {
            this.power = 0;
        }
        invalidate();
    }
}
