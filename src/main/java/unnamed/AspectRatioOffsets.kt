/*
 * Computes the pixel margins that center a 16:9 region inside a view's current width and height,
 * and returns them as a ScreenOffset.
 */
package unnamed

import android.view.View

object AspectRatioOffsets {
    @JvmStatic
    fun letterboxOffset(view: View): ScreenOffset {
        return computeLetterboxOffset(view, view.width, view.height)
    }

    // Offsets that center a 16:9 area inside the given size
    private fun computeLetterboxOffset(view: View, width: Int, height: Int): ScreenOffset {
        if (width == 0 || height == 0) return ScreenOffset(0, 0)
        val expectedWidth = height * 1.7777778f
        // For example, width 1920 and height 800 give an expected width of about 1422 and an
        // offset of 248, while the expected height of 1080 is capped at 800, so the vertical
        // offset is 0.
        val horizontalOffset = (0.5f * (width - expectedWidth.coerceAtMost(width.toFloat()))).toInt()
        val expectedHeight = width / 1.7777778f
        val verticalOffset = (0.5f * (height - expectedHeight.coerceAtMost(height.toFloat()))).toInt()
        return ScreenOffset(horizontalOffset, verticalOffset)
    }
}
