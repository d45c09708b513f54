/*
 * Horizontal seek bar drawn by hand: a thin track, a filled portion proportional to progress over
 * max, and a circular thumb. Touches are converted back into a progress value, which is stored,
 * redrawn and reported to an OnProgressChangeListener. Touch mapping uses the width cached in
 * onMeasure, while drawing uses the current width.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.EmptyViewConfig

open class VideoProgressView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    val circleRadius = EmptyViewConfig.dpToPx(7.5f)

    protected var progress = 0
    open var max = 0

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Cached from onMeasure for converting a touch x into progress.
     */
    private var measuredWidth: Int = 0

    private var thumbInset: Int = 0

    var listener: OnProgressChangeListener? = null

    open fun updateProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawThumb(canvas)
    }

    protected fun drawTrack(canvas: Canvas) {
        // Fill end is width times progress over max in float: width 300, progress 50, max 200
        // gives 75 px; the band is 3 dp tall, centered vertically.
        val progressEnd = (width * (progress / max.toFloat())).toInt();
        val top = (height / 2- EmptyViewConfig.dpToPx(1.5f)).toInt();
        val bottom = (height / 2 + EmptyViewConfig.dpToPx(1.5f)).toInt()

        // background
        paint.setColor(resources.getColor(2131099699))
        canvas.drawRect(0f, top.toFloat(), width.toFloat(), bottom.toFloat(), paint)
        // progress
        paint.setColor(resources.getColor(2131099714))
        canvas.drawRect(0f, top.toFloat(), progressEnd.toFloat(), bottom.toFloat(), paint)
    }

    protected fun thumbX(): Int {
        var cx = (width * (progress / max.toFloat())).toInt()
        // Clamping keeps the whole circle inside the view: progress 0 puts the center at
        // circleRadius instead of 0.
        if (cx < circleRadius) {
            cx = circleRadius
        } else if (cx > width - circleRadius) {
            cx = width - circleRadius
        }
        return cx
    }

    protected fun drawThumb(canvas: Canvas) {
        val cx = thumbX()
        paint.setColor(resources.getColor(2131099678))
        canvas.drawCircle(cx.toFloat(), (height / 2).toFloat(), circleRadius.toFloat(), paint)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // A cancel changes nothing and reports nothing.
            MotionEvent.ACTION_CANCEL -> false
            else -> {
                // Down, move and up all update progress and call onProgressChanged; only up also
                // calls onProgressFinished.
                val newProgress = progressFromX(clampX(event.x))
                updateProgress(newProgress)
                listener?.onProgressChanged(newProgress)
                when (event.action) {
                    MotionEvent.ACTION_UP -> listener?.onProgressFinished(newProgress)
                }
                true
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
    }

    protected fun clampX(x: Float): Float {
        val right = measuredWidth - thumbInset
        return when {
            x < thumbInset -> thumbInset.toFloat()
            x > right -> right.toFloat()
            else -> x
        }
    }

    protected fun progressFromX(x: Float): Int {
        // Maps x linearly onto 0..max: measuredWidth 300, max 200, x 150 and zero inset gives
        // round(100) = 100.
        return Math.round((x - thumbInset) / measuredWidth * max)
    }

    interface OnProgressChangeListener {
        fun onProgressFinished(progress: Int)
        fun onProgressChanged(progress: Int)
    }
}
