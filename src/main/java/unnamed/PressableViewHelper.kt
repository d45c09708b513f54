package unnamed

import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Dims a view while it is pressed: alpha is pressAlpha from touch down until the touch ends,
 * normalAlpha otherwise (both read from the view's styleable, defaults 0.6 and 1).
 */
class PressableViewHelper(
        private val view: View,
        attrs: AttributeSet?,
        styleable: IntArray,
        pressAlphaIndex: Int,
        normalAlphaIndex: Int) {

    private val pressAlpha: Float
    private val normalAlpha: Float

    init {
        val array = view.context.obtainStyledAttributes(attrs, styleable)
        try {
            pressAlpha = array.getFloat(pressAlphaIndex, 0.6f)
            normalAlpha = array.getFloat(normalAlphaIndex, 1f)
        } finally {
            array.recycle()
        }
        view.alpha = normalAlpha
    }

    fun onTouchEvent(event: MotionEvent?) {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (view.isEnabled) view.alpha = pressAlpha
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = normalAlpha
        }
    }
}
