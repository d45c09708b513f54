/*
 * Clips a RelativeLayout's children to rounded corners, and each corner can have its own radius.
 * The radii come from XML attributes or from setRadius. dispatchDraw draws the children into an
 * offscreen layer, then erases the area outside each corner's quarter circle with a DST_OUT paint
 * before the layer is composited back.
 */
package com.vallenix.android.zebramath.lesson2.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.R;

public class RoundRelativeLayout extends RelativeLayout {

	/**
	 * Radii are in pixels. These defaults of 20 hold only for a view built without attributes. An
	 * inflated view takes each corner from its own attribute, then falls back to radius, then to
	 * 0.
	 */
	private float topLeftRadius = 20;
	private float topRightRadius = 20;
	private float bottomLeftRadius = 20;
	private float bottomRightRadius = 20;
	private Paint fillPaint;
	private Paint clearPaint;

	public RoundRelativeLayout(Context context) {
		this(context, null);
	}

	public RoundRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lesson_RoundRelativeLayout);
			float radius = ta.getDimension(R.styleable.lesson_RoundRelativeLayout_radius, 0);
			topLeftRadius = ta.getDimension(R.styleable.lesson_RoundRelativeLayout_topLeftRadius, radius);
			topRightRadius = ta.getDimension(R.styleable.lesson_RoundRelativeLayout_topRightRadius, radius);
			bottomLeftRadius = ta.getDimension(R.styleable.lesson_RoundRelativeLayout_bottomLeftRadius, radius);
			bottomRightRadius = ta.getDimension(R.styleable.lesson_RoundRelativeLayout_bottomRightRadius, radius);
			ta.recycle();
		}

		fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		// DST_OUT keeps the layer's pixels only where this paint is not drawn, so the opaque white
		// fill removes content instead of painting it. The white itself never shows.
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		clearPaint = new Paint();
		clearPaint.setXfermode(null);
	}

	/**
	 * Sets all four corners to the same pixel value and requests a redraw so the new clipping
	 * shows.
	 */
	public void setRadius(int radius) {
		topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The offscreen layer confines DST_OUT to the children drawn here. Without it, the corners
		// would also erase the parent's pixels beneath this view.
		canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), clearPaint, Canvas.ALL_SAVE_FLAG);

		super.dispatchDraw(canvas);

		// Each corner shape runs from one edge point through the corner itself and back along the
		// arc. With a radius of 20 it goes (0,20), (0,0), (20,0), then along the circle in
		// RectF(0,0,40,40) from -90 to -180 degrees back to (0,20), so only the sliver outside the
		// curve is erased.
		if (topLeftRadius > 0) {
			Path path = new Path();
			path.moveTo(0, topLeftRadius);
			path.lineTo(0, 0);
			path.lineTo(topLeftRadius, 0);
			path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);// 左上角
			path.close();
			canvas.drawPath(path, fillPaint);
		}

		if (topRightRadius > 0) {
			int w = getWidth();

			Path path = new Path();
			path.moveTo(w - topRightRadius, 0);
			path.lineTo(w, 0);
			path.lineTo(w, topRightRadius);
			path.arcTo(new RectF(w -  topRightRadius * 2, 0, w, topRightRadius * 2), 0, -90);// 右上角
			path.close();
			canvas.drawPath(path, fillPaint);
		}

		if (bottomLeftRadius > 0) {
			int h = getHeight();

			Path path = new Path();
			path.moveTo(0, h - bottomLeftRadius);
			path.lineTo(0, h);
			path.lineTo(bottomLeftRadius, h);
			path.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);// 左下角
			path.close();
			canvas.drawPath(path, fillPaint);
		}

		if (bottomRightRadius > 0) {
			int h = getHeight();
			int w = getWidth();

			Path path = new Path();
			path.moveTo(w - bottomRightRadius, h);
			path.lineTo(w, h);
			path.lineTo(w, h - bottomRightRadius);
			path.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);// 右下角
			path.close();
			canvas.drawPath(path, fillPaint);
		}

		// Restoring composites the clipped layer onto the real canvas.
		canvas.restore();
	}
}
