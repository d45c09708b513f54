package unnamed

import android.graphics.Bitmap

/** Bitmaps handed from one screen to the next under a key (e.g. the frame a transition starts from). */
class BitmapCache private constructor() {
    private val bitmaps = HashMap<String, Bitmap>()

    fun put(key: String, bitmap: Bitmap) {
        bitmaps[key] = bitmap
    }

    fun get(key: String?): Bitmap? = if (key == null) null else bitmaps[key]

    companion object {
        private val instance = BitmapCache()

        @JvmStatic
        fun get(): BitmapCache = instance

        @JvmStatic
        fun getInstance(): BitmapCache = instance
    }
}
