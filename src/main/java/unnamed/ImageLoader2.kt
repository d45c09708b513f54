package unnamed

import android.widget.ImageView

/** The rounded image loader of ImageViewBinder.kt under the object name its livecast caller uses. */
object ImageLoader2 {
    fun loadImageDefault(view: ImageView, url: String?, placeHolderId: Int, roundingRadiusDp: Int) =
            view.loadImageDefault(url, placeHolderId, roundingRadiusDp)
}
