/*
 * Draws a column of white filled circles centred on the view's right edge, like the punched edge
 * of a ticket. onSizeChanged works out how many circles fit and how much space is left over, and
 * onDraw reads those values. Before the first size change the count is zero, so nothing is drawn.
 */
package com.vallenix.android.zebramath.coupon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.dpToPx

class CouponBgView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private val gap = dpToPx(4f)
    private val radius = dpToPx(4f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private var viewWidth = 0

    private var circleOffset = 0f
    private var circleCount = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        // Example with gap and radius of 8 px and a height of 100: the pitch is 24, so 92 % 24
        // leaves 20 px spare and 92 / 24 gives 3 circles. Half of the spare space goes above the
        // first circle.
        circleOffset = (h - gap).toFloat()%(radius * 2 + gap)
        circleCount = (h - gap)/(radius * 2 + gap)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        for (i in 0 until circleCount) {
            val cy = gap + radius + circleOffset/2 + i * (gap + radius * 2)
            // The centre sits at x = width, so only the left half of each circle falls inside the
            // view.
            canvas?.drawCircle(viewWidth.toFloat(), cy, radius.toFloat(), paint)
        }
    }
}
