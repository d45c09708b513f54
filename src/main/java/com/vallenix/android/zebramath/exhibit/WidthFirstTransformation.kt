package com.vallenix.android.zebramath.exhibit

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Scales a video's first frame to the given width, keeping its ratio; the height is then held
 * within [minHeight, maxHeight], cropping the middle when the frame is taller than maxHeight.
 * A width of 0 (view not laid out yet) keeps the frame's own width.
 */
class WidthFirstTransformation(private val width: Int, private val minHeight: Int, private val maxHeight: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val targetWidth = if (width > 0) width else toTransform.width
        if (toTransform.width <= 0 || toTransform.height <= 0) return toTransform
        val scale = targetWidth.toFloat() / toTransform.width
        val scaledHeight = (toTransform.height * scale).toInt()
        val targetHeight = scaledHeight.coerceIn(minHeight, maxHeight)
        if (targetHeight > scaledHeight) {
            val fillWidth = Math.max((toTransform.width * (targetHeight.toFloat() / toTransform.height)).toInt(), targetWidth)
            val filled = Bitmap.createScaledBitmap(toTransform, fillWidth, targetHeight, true)
            return Bitmap.createBitmap(filled, (fillWidth - targetWidth) / 2, 0, targetWidth, targetHeight)
        }
        val scaled = Bitmap.createScaledBitmap(toTransform, targetWidth, Math.max(scaledHeight, 1), true)
        if (targetHeight >= scaledHeight) return scaled
        return Bitmap.createBitmap(scaled, 0, (scaledHeight - targetHeight) / 2, targetWidth, targetHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("WidthFirstTransformation($width,$minHeight,$maxHeight)".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is WidthFirstTransformation
            && other.width == width && other.minHeight == minHeight && other.maxHeight == maxHeight

    override fun hashCode(): Int = (width * 31 + minHeight) * 31 + maxHeight
}
