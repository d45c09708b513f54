/*
 * Draws the live pointer: showPoint stores a MousePoint and invalidates, then onDraw places the
 * pen or hand bitmap at the point's fractional position. A translucent halo is added while pressed
 * in normal mode. The bitmaps are decoded in the constructor, recycled and cleared on detach, and
 * decoded again on the next attach, so they are non-null whenever the view is attached.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.tutor.live.data.stroke.MousePoint;

import unnamed.DensityUtils;
import unnamed.MouseContract;
import unnamed.R;

public class MousePad extends View implements MouseContract.PadView {
    private Bitmap handBitmap = null;
    private MousePoint point = null;
    private int dotRadius = 13;
    private Paint paint, haloPaint = null;
    private int handSize = 6;
    private int penOffset = 1;

    private Bitmap penBitmap = null;

    public MousePad(Context context) {
        this(context, null);
    }

    public MousePad(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MousePad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        handBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_point_hand);
        penBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_point_pen);
        // Sizes are converted from dp to pixels here, replacing the field defaults, so the halo
        // radius and bitmap offsets scale with screen density.
        dotRadius = DensityUtils.dp2px((float) 13);
        haloPaint = new Paint();
        // Alpha 127 makes the halo white at about half opacity.
        haloPaint.setARGB(127, 255, 255, 255);
        haloPaint.setStyle(Paint.Style.FILL);
        handSize = DensityUtils.dp2px((float) 5);
        penOffset = DensityUtils.dp2px((float) 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // STATUS_DISSMISS draws nothing. x and y are fractions of the view size, so x 0.5 on an 800 px
        // wide view gives px 400.
        if (point != null && point.status != MousePoint.STATUS_DISSMISS) {
            float px = getWidth() * point.x;
            float py = getHeight() * point.y;

            if (point.mode == MousePoint.MODE_STROKE) {
                // Places the pen's bottom-left corner penOffset left of and below the point. A 40
                // px tall pen with penOffset 4 is drawn from (px - 4, py - 36), so its bottom edge
                // is at py + 4.
                canvas.drawBitmap(penBitmap, px - penOffset, py - penBitmap.getHeight() + penOffset, null);
            } else {
                if (point.mode == MousePoint.MODE_NORMAL && point.status == MousePoint.STATUS_PRESS) {
                    canvas.drawCircle(px, py, dotRadius, haloPaint);
                }
                // Uses integer math: with handSize 10, the hand is drawn from (px - 15, py - 5),
                // so its top-left corner is 15 px left of and 5 px above the point.
                canvas.drawBitmap(handBitmap, px - 3 * handSize / 2, py - handSize / 2, null);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (handBitmap == null) {
            handBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_point_hand);
        }
        if (penBitmap == null) {
            penBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_point_pen);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycling frees the pixel memory. Because the fields are nulled here, onAttachedToWindow
        // decodes fresh copies.
        handBitmap.recycle();
        handBitmap = null;
        penBitmap.recycle();
        penBitmap = null;
    }

    @Override
    public final void refresh(boolean reset) {
        invalidate();
    }

    /**
     * 显示小手
     *
     * @param point 小手数据实体
     */
    @Override
    public final void showPoint(@NonNull MousePoint point) {
        this.point = point;
        this.invalidate();
    }
}
