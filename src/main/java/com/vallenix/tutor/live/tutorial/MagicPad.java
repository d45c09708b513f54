/*
 * Draws one stroke layer stretched over the whole view and schedules a fresh draw about every 200
 * milliseconds. Each pass maps the layer's design size onto the view's current size, so the
 * drawing follows the view through resizes.
 */
package com.vallenix.tutor.live.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PenColorLayer;
import unnamed.StrokeRenderable;

public class MagicPad extends View {
    private Paint paint;
    private PenColorLayer content;

    public MagicPad(Context context) {
        this(context, null);
    }

    public MagicPad(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rendering goes through the software layer, so drawing happens on the CPU.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The field is read once so that the null check and the draw use the same object.
        StrokeRenderable content = this.content;
        if (content != null) {
            canvas.save();
            canvas.translate(getWidth() * 0f, getHeight() * 0f);
            // The layer's design coordinates are scaled to view pixels; for example, a 400-unit
            // design width in an 800-pixel view gives an x scale of 2.
            canvas.scale(getWidth() * 1f / content.getDesignWidth(),
                         getHeight() * 1f / content.getDesignHeight());
            content.draw(canvas, paint);
            canvas.restore();
        }
        // A redraw is posted after every draw, even with no content, so the view keeps repainting
        // every 200 ms.
        postInvalidateDelayed(200);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
