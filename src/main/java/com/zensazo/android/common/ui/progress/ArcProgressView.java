/*
 * All drawing happens in onDraw from stored state; setData and setStrokeWidth only store values
 * and invalidate. Both paints share one stroke width, and the ring is inset by half that width.
 */
package com.zensazo.android.common.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring progress: a faint full circle with an arc from the top, clockwise, for progress / max.
 */
public class ArcProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float max = 100f;

    public ArcProgressView(Context context) {
        this(context, null);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        // White at about 20% alpha (0x33 of 0xFF).
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.WHITE);
        // Round caps make the arc's ends rounded and reach slightly past the sweep.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(6f);
    }

    public void setStrokeWidth(float width) {
        trackPaint.setStrokeWidth(width);
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setData(float progress, float max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the width keeps the ring inside
        // the view.
        float inset = arcPaint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // Progress is clamped to [0, max], and a max of zero or less draws no arc instead of
        // dividing by zero. For example, 25 of 100 gives 90°, and 150 of 100 gives 360°.
        float sweep = max <= 0 ? 0 : 360f * Math.max(0f, Math.min(progress, max)) / max;
        // −90° is the top, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90f, sweep, false, arcPaint);
    }
}
