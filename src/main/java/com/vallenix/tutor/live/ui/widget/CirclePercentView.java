/*
 * Draws a circular progress ring: a thin grey circle as background and a gradient arc whose sweep
 * is percent of a full turn, starting at the top. The paints depend on the radius because the
 * gradient spans the circle's bounding square, so onSizeChanged recomputes the radius and rebuilds
 * both paints. Setters store the value and invalidate. Drawing stays within the square of side 2 *
 * radius at the view's top-left corner.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds3;
import unnamed.DimenUtils;
import unnamed.StringResources;

public class CirclePercentView extends View {
    private float radius;
    private Paint backgroundPaint;
    private Paint progressPaint;

    private int percent = 0;
    /**
     * 6 px in the layout editor; at runtime, 3 dp converted with DimenUtils.
     */
    private int strokeWidth = isInEditMode() ? 6 : DimenUtils.dpToPx(3.0f);
    private int progressStartColor = 0xff28c492;
    private int progressEndColor = 0xffacd05a;
    private RectF arcRect = new RectF();

    public CirclePercentView(Context context) {
        // The one- and two-argument constructors call View's constructors directly, so the
        // software layer and initPaints in the third constructor do not run for them; their paints
        // are first created in onSizeChanged.
        super(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    public void setStrokeWidth(int width) {
        // The arc inset uses the new width on the next draw. progressPaint's stroke width is
        // updated here if it exists, and initPaints applies it otherwise.
        this.strokeWidth = width;
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(width);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius fits the smaller side; for example, 120 x 100 gives 50.
        radius = (float) Math.min(w, h) / 2.0f;
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = createPaint(StringResources.getColor(ResourceIds3.color.live_background_grey));
        backgroundPaint.setStrokeWidth(DimenUtils.dpToPx(1.0f));
        int[] colors = new int[2];
        colors[0] = progressStartColor;
        colors[1] = progressEndColor;
        // The gradient runs diagonally from the top-right to the bottom-left corner of the 2r
        // square and is mirrored beyond it, which is why it must be rebuilt when the radius
        // changes.
        LinearGradient gradient = new LinearGradient(
                2.0f * radius,
                0.0f,
                0.0f,
                2.0f * radius,
                colors,
                null, Shader.TileMode.MIRROR);
        progressPaint = createPaint(progressStartColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, percent 25 sweeps 90 degrees.
        float sweepAngle = 360.0f * (float) percent / 100.0f;
        canvas.drawCircle(radius, radius, radius - strokeWidth, backgroundPaint);
        // The arc is inset by strokeWidth on every side so its thick stroke stays inside the
        // square.
        arcRect.set(strokeWidth, strokeWidth, 2.0f * radius - strokeWidth,
                2.0f * radius - strokeWidth);
        // 270 degrees is the top of the circle in Canvas angles, and the sweep runs clockwise from
        // there.
        canvas.drawArc(arcRect, 270.0f, sweepAngle, false, progressPaint);
    }

    private static Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        // Round caps give the arc rounded ends.
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setColor(color);
        return p;
    }

    public void setPercent(int p) {
        this.percent = p;
        invalidate();
    }
}
