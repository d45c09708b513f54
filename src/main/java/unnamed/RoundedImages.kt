/*
 * Scales a bitmap to a target size and wraps the result in an anti-aliased RoundedBitmapDrawable
 * whose corner radius is in pixels.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.RoundedBitmapDrawable
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * 用户把普通bitmap转成RoundedBitmapDrawable
 */
object RoundedImages {

    fun toRoundedDrawable(context: Context, bitmap: Bitmap, width: Int,
                          height: Int, cornerRadius: Int): Drawable {
        val scaleX: Float
        val scaleY: Float
        // A width and height of zero keep the original size.
        if (width == 0 && height == 0) {
            scaleX = 1f
            scaleY = 1f
        } else if (width == 0) {
            scaleX = (1.0f * height) / bitmap.height
            scaleY = scaleX
        } else if (height == 0) {
            scaleX = (1.0f * width) / bitmap.width
            scaleY = scaleX
        } else {
            // With both sides given, each axis is scaled on its own, so the aspect ratio may
            // change.
            scaleX = (1.0f * width) / bitmap.width
            scaleY = (1.0f * height) / bitmap.height
        }
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY)
        // The filtered copy is scaled by the matrix, and the source bitmap is not modified.
        val resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.width, bitmap.height, matrix, true)
        val drawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resizeBmp)
        drawable.cornerRadius = cornerRadius.toFloat()
        drawable.setAntiAlias(true)
        return drawable
    }
}
