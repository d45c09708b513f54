/*
 * Center-crops a bitmap to the requested size with Glide, then redraws it with rounded corners
 * whose radius is given in dp and converted to pixels with the system display density. transform
 * runs the crop first and passes the result to roundCrop, which paints it through a shader into a
 * pooled or newly allocated ARGB_8888 bitmap. The pixel radius also feeds the disk cache key,
 * equals and hashCode, so instances with equal radii count as the same transformation.
 */
package com.vallenix.android.zebramath.lesson2.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.ByteBuffer
import java.security.MessageDigest

class GlideRoundTransform(dp: Float) : BitmapTransformation() {
    private val ID = "com.vallenix.android.zebraenglish.util.image.GlideRoundTransform"
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    private val radius: Float

    init {
        // Converts dp to pixels with the system density rather than an activity context, e.g. dp 8
        // at density 2.0 gives a radius of 16f.
        this.radius = Resources.getSystem().displayMetrics.density * dp
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The radius is appended as four float bytes, so transforms with different radii get
        // different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight))
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null

        // Reuses a pooled bitmap of the same size and config when one is available, and allocates
        // one only otherwise.
        var result: Bitmap? = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(result)
        val paint = Paint()
        // The shader fills the rounded rectangle with the source's pixels, so only the areas
        // outside the corners are left undrawn.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    fun getId(): String {
        // Rounds the radius, e.g. 16.4f gives the class name followed by 16.
        return javaClass.name + Math.round(radius)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as GlideRoundTransform

        // Compares the pixel radius exactly, matching hashCode, which hashes the same float.
        return radius == that.radius
    }

    override fun hashCode(): Int {
        return radius.hashCode()
    }
}
