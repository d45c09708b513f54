package unnamed

import android.graphics.Bitmap

/** The last frame a video screen showed as it closed, for the screen it returns to. */
object SnapshotCache {
    var bitmap: Bitmap? = null
        private set

    fun cache(bitmap: Bitmap) {
        this.bitmap = bitmap
    }
}
