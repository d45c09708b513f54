/*
 * Draws two bars, one stacked on the other, growing upward from the bottom edge across the full
 * width. Each bar's height in pixels is its value times progress. Its color is a resource id
 * resolved at draw time.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class MagicBarchartView extends View {

    private int duration = 300;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(1f);
    private Paint paint;

    private int topColor;
    private int bottomColor;
    private int topValue = 0;
    private int bottomValue = 0;

    private final float fullScale = 1f;
    private final float minScale = 0.1f;
    private float progress = 0;
    private float startProgress = 0;


    public MagicBarchartView(Context context) {
        super(context);
        init();
    }


    public MagicBarchartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MagicBarchartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        paint = new Paint();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting keeps settings from the previous frame from carrying over.
        paint.reset();

        // Drawing goes into an offscreen layer, which restoreToCount composites back onto the
        // canvas.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        paint.setAntiAlias(true);

        // Bars are stacked from the bottom: bottom value first, top value above it
        int top = getHeight();
        // A zero value draws nothing and leaves the top edge where it is, so the other bar then
        // starts at the bottom.
        if(bottomValue != 0){
            paint.setColor(getResources().getColor(bottomColor));
            // Example: with a view height of 200, bottomValue 120 and progress 0.5 give a 60-pixel
            // bar from y 140 to 200, and the top bar then ends at y 140.
            int height = (int) (bottomValue * progress);
            top = top - height;
            canvas.drawRect(0, top, getWidth(), top + height, paint);
        }

        if(topValue != 0){
            paint.setColor(getResources().getColor(topColor));
            int height = (int) (topValue * progress);
            top = top - height;
            canvas.drawRect(0, top, getWidth(), top + height, paint);
        }

        canvas.restoreToCount(count);
    }
}
