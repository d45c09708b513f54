/*
 * Draws a video progress track with question points and stretches the progress scale so each point
 * gets its own span of units. Setting max records the unstretched length and adds questionRange
 * units per question. updateProgress maps unstretched positions into the stretched scale, and
 * touch handling and notifyProgressChanged map them back before calling the listener. Questions
 * must be set before max, because the stretch uses the question count at that moment.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.vallenix.android.zebramath.mission.data.WebApp
import unnamed.AppHelper
import unnamed.ViewUtils4

class VideoProgressViewWithQuestionPoint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VideoProgressView(context, attrs, defStyle) {
    var questions = listOf<WebApp>()
    // 2131230906: question point drawable
    private val questionPointBitmap = BitmapFactory.decodeResource(resources, 2131230906)
    private var touchDownX = 0f
    var onDrawnQuestions: ((List<WebApp>, List<Int>, Int) -> Unit)? = null
    private var rawMax: Long = 0
    override var max: Int
        get() = super.max
        set(value) {
            // Non-positive values are ignored, so both maxima keep their previous values.
            if (value <= 0) return
            rawMax = value.toLong()
            // With rawMax 1000 and a range of 29, two questions give super.max 1058.
            super.max = value + (questionRange() * questions.count()).toInt()
        }

    override fun onDraw(canvas: Canvas) {
        // The track is drawn first, the points next and the thumb last, so the thumb paints over
        // the points.
        super.drawTrack(canvas)

        if (questions.isNotEmpty() and (max != 0)) {
            val pointCentersX = mutableListOf<Int>()
            var i = 0
            for (q in questions) {
                // Each earlier question shifts this point by one range: with a range of 29, a
                // second question at offset 600 sits at 629.
                val pointProgress = (i * questionRange() + q.timeOffset).toFloat()
                val x = (width * (pointProgress / max)).toFloat()
                val y = (height - questionPointBitmap.height) / 2f
                canvas.drawBitmap(questionPointBitmap, x, y, paint)
                pointCentersX.add((x + questionPointBitmap.width / 2).toInt())
                i += 1
            }
            // Reports each point's horizontal center and the index the thumb covers, or -1.
            onDrawnQuestions?.invoke(questions, pointCentersX, chosenQuestionIndex)
        }

        drawThumb(canvas)
    }

    // Extra progress units reserved for each question point on the track
    private fun questionRange(): Long {
        // Scales rawMax by the share of usable screen width that one point takes. For example,
        // rawMax 1000, point width 28 and 934 usable pixels give 28000/934 = 29 after Long
        // division.
        return rawMax * questionPointWidth / (Resources.getSystem().displayMetrics.widthPixels - edgePadding * 2 - questionPointWidth * questions.count())
    }

    override fun updateProgress(p: Int) {
        // p arrives in unstretched units; add one range for every question whose time offset is at
        // or before p.
        val beforeQuestionCount = questions.filter{ p >= it.timeOffset }.count()
        // With offsets 200 and 600 and a range of 29, p 400 passes one question and becomes 429.
        super.updateProgress(p + (beforeQuestionCount * questionRange()).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_CANCEL) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.x
            // Returning true on down keeps the move and up events coming.
            return true
        }

        var x = clampX(event.x)
        var p = progressFromX(x)
        val adjusted = adjustProgressForTouch(p, x)
        // The view keeps the stretched value, while listeners receive the unstretched one.
        this.progress = p
        invalidate()

        if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = Math.abs(touchDownX - event.x)
            val configuration = ViewConfiguration.get(context)
            // Moves within the touch slop update the view but notify nothing.
            if (dx >= configuration.scaledTouchSlop) {
                listener?.onProgressChanged(adjusted)
                return true
            }
        }
        if (event.action == MotionEvent.ACTION_UP) {
            listener?.onProgressFinished(adjusted)
        }
        return true
    }

    fun notifyProgressChanged() {
        listener?.onProgressFinished(adjustProgressForTouch(progress, thumbX().toFloat()))
    }

    private fun adjustProgressForTouch(p: Int, touchX: Float): Int {
        var p = p
        for (i in questions.indices) {
            // Compares against the end of question i's span, (i+1) ranges past its offset. At 1 px
            // per unit, with offsets 200 and 600 and a range of 29, a touch at 700 clears 229 and
            // 658 and yields 642.
            val labelX = width.toFloat() * (((i + 1) * questionRange() + questions[i]!!.timeOffset).toFloat() / max)
            if (labelX <= touchX) {
                p -= questionRange().toInt()
            }
        }
        return p
    }

    /**
     * Returns the first question, in list order, whose drawn center lies within circleRadius plus
     * half a point width of the thumb, and -1 otherwise.
     */
    val chosenQuestionIndex: Int
        get() {
            var x = thumbX()
            for (i in questions.indices) {
                val labelX = (width * ((i * questionRange() + questions[i]!!.timeOffset).toFloat() / max) + questionPointBitmap.width / 2)
                val offsetX = Math.abs(x - labelX)
                if (offsetX <= circleRadius + questionPointWidth / 2) {
                    return i
                }
            }
            return -1
        }

    companion object {
        /**
         * Shared by all instances and used as the point width in questionRange and in the hit
         * test.
         */
        val questionPointWidth = BitmapFactory.decodeResource(AppHelper.getResources(), 2131230906).width * 7 / 15
        /**
         * Subtracted at both screen edges in questionRange.
         */
        private val edgePadding = ViewUtils4.dpToPx(15f)
    }
}
