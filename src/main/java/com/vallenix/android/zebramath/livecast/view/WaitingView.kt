/*
 * A three-dot waiting indicator that fades its dots in one at a time while it is attached to a
 * window. Attaching starts a loop of delayed Handler messages, 500 ms apart, which the view
 * handles itself; detaching stops the loop and drops any queued message. XML attributes for the
 * dot image, size and margin are read once in init and passed to the same public setters callers
 * can use.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import unnamed.R
import unnamed.inflate

class WaitingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Handler.Callback {

    /**
     * Handler(this) routes every message to handleMessage below, on the looper of the thread that
     * built the view.
     */
    private val handler = Handler(this)

    /**
     * Checked in handleMessage so a message already being handled after detach does not schedule
     * another.
     */
    private var running = false

    private val interval = 500L

    private val dots: Array<View>

    private var dotIndex = 0

    init {
        inflate(R.layout.view_waiting)
        orientation = HORIZONTAL
        dots = arrayOf(findViewById(R.id.dot1), findViewById(R.id.dot2), findViewById(R.id.dot3))

        attrs?.let {
            // Reading stops at recycle below, so every attribute must be fetched before that call.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaitingView, 0, 0)
            val dotImageResId = typedArray.getResourceId(
                    R.styleable.WaitingView_dotImage, 0)
            val dotSize = typedArray.getDimensionPixelSize(
                    R.styleable.WaitingView_dotSize, 0)
            val dotMargin = typedArray.getDimensionPixelSize(
                    R.styleable.WaitingView_dotMargin, 0)
            typedArray.recycle()

            // A value of 0 means the attribute was not set, so the layout's own image, size or
            // margin is kept.
            if (dotImageResId != 0) {
                setDotImageResource(dotImageResId)
            }

            if (dotSize != 0) {
                setDotSize(dotSize)
            }

            if (dotMargin != 0) {
                setDotMargin(dotMargin)
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        running = true
        handler.sendEmptyMessageDelayed(0, interval)
    }

    override fun onDetachedFromWindow() {
        running = false
        // Clears every pending tick, so a later attach starts the cycle fresh rather than running
        // two loops.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    // Shows the dots one after another, then hides all of them and starts over.
    override fun handleMessage(msg: Message): Boolean {
        if (running) {
            // Cycles 1, 2, 3, 0: from 0 the first tick fades in dot2, then dot3, then step 3 hides
            // all three, and step 0 fades in dot1.
            dotIndex = (dotIndex + 1) % 4
            if (dotIndex < 3) {
                dots[dotIndex].animate().alpha(1f).duration = 150
            } else {
                findViewById<View>(R.id.dot1).animate().alpha(0f).duration = 150
                findViewById<View>(R.id.dot2).animate().alpha(0f).duration = 150
                findViewById<View>(R.id.dot3).animate().alpha(0f).duration = 150
            }
            handler.sendEmptyMessageDelayed(0, interval)
        }
        return true
    }


    fun setDotImageResource(resId: Int) {
        findViewById<ImageView>(R.id.dot1).setImageResource(resId)
        findViewById<ImageView>(R.id.dot2).setImageResource(resId)
        findViewById<ImageView>(R.id.dot3).setImageResource(resId)
    }

    fun setDotSize(size: Int) {
        findViewById<ImageView>(R.id.dot1).layoutParams.width = size
        findViewById<ImageView>(R.id.dot1).layoutParams.height = size
        findViewById<ImageView>(R.id.dot2).layoutParams.width = size
        findViewById<ImageView>(R.id.dot2).layoutParams.height = size
        findViewById<ImageView>(R.id.dot3).layoutParams.width = size
        findViewById<ImageView>(R.id.dot3).layoutParams.height = size
    }

    /**
     * Only the middle dot gets margins, on both sides, so the gap between each pair of
     * neighbouring dots equals margin.
     */
    fun setDotMargin(margin: Int) {
        (findViewById<ImageView>(R.id.dot2).layoutParams as LayoutParams).leftMargin = margin
        (findViewById<ImageView>(R.id.dot2).layoutParams as LayoutParams).rightMargin = margin
    }
}
