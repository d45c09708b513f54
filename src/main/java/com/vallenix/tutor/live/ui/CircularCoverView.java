/*
 * Paints corner pieces in the cover color so that a view underneath looks rounded. Each corner
 * gets a square the size of its radius with a quarter circle cut out, which leaves only the part
 * outside the arc. The cut is made on an offscreen layer: quarter-circle wedges are drawn first,
 * then the cover squares with SRC_OUT, which keeps the squares only where no wedge was drawn.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularCoverView extends View {
    /**
     * The radii are in pixels and each defaults to 30; each corner is sized from its own radius.
     */
    private int radiusTopLeft = 30;
    private int radiusBottomLeft = 30;
    private int radiusTopRight = 30;
    private int radiusBottomRight = 30;

    private int coverColor = 0xffeaeaea;

    public CircularCoverView(Context context) {
        this(context, null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The arguments run top-left, top-right, bottom-left, bottom-right. Nothing is redrawn here,
     * so the new radii show on the next draw.
     */
    public void setRadians(int lt, int rt, int lb, int rb) {
        radiusTopLeft = lt;
        radiusTopRight = rt;
        radiusBottomLeft = lb;
        radiusBottomRight = rb;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //new画板
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);

        // The offscreen layer makes SRC_OUT compare the squares only against the wedges drawn
        // here, not against whatever lies beneath this view.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        //创建光滑边角bitmap和画笔
        Bitmap bmp1 = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bmp1);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The wedge color never shows; the wedges only mark coverage for SRC_OUT to cut away.
        paint1.setColor(0xffffcc44);

        //左上弧形
        RectF rect1 = new RectF(0, 0, radiusTopLeft * 2, radiusTopLeft * 2);
        // Angles are measured clockwise from the 3 o'clock position, so 180 to 270 is the
        // upper-left quadrant. With radius 30 this is a pie wedge centred at (30, 30) that fills
        // the top-left 30x30 square except its outer corner.
        canvas1.drawArc(rect1, 180, 90, true, paint1);

        //左下弧形
        RectF rect3 = new RectF(0, getHeight() - radiusBottomLeft * 2, radiusBottomLeft * 2, getHeight());
        // The sweep from 90 to 180 is the lower-left quadrant of a circle whose box touches the
        // bottom edge.
        canvas1.drawArc(rect3, 90, 90, true, paint1);

        //右上弧形
        RectF rect2 = new RectF(getWidth() - radiusTopRight * 2, 0, getWidth(), radiusTopRight * 2);
        canvas1.drawArc(rect2, 270, 90, true, paint1);

        //右下弧形
        RectF rect4 = new RectF(getWidth() - radiusBottomRight * 2, getHeight() - radiusBottomRight * 2,
                getWidth(), getHeight());
        canvas1.drawArc(rect4, 0, 90, true, paint1);

        canvas.drawBitmap(bmp1, 0, 0, paint);

        //创建剪切bitmap和画笔
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Bitmap bmp2 = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bmp2);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(coverColor);

        //画四个矩形
        //左上
        RectF rect5 = new RectF(0, 0, radiusTopLeft, radiusTopLeft);
        canvas2.drawRect(rect5, paint2);

        //左下
        RectF rect7 = new RectF(0, getHeight() - radiusBottomLeft, radiusBottomLeft, getHeight());
        canvas2.drawRect(rect7, paint2);

        //右上
        RectF rect6 = new RectF(getWidth() - radiusTopRight, 0, getWidth(), radiusTopRight);
        canvas2.drawRect(rect6, paint2);

        //右下
        RectF rect8 = new RectF(getWidth() - radiusBottomRight, getHeight() - radiusBottomRight, getWidth(), getHeight());
        canvas2.drawRect(rect8, paint2);
        canvas.drawBitmap(bmp2, 0, 0, paint);

        //重置Xfermode
        paint.setXfermode(null);

        // Restoring composites the layer onto the view's canvas; by then only the cover-colored
        // corner pieces remain in it.
        canvas.restoreToCount(sc);
    }
}
