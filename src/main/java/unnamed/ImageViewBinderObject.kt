package unnamed

import android.widget.ImageView
import com.vallenix.android.zebramath.user.data.Profile

/** The image loaders of ImageViewBinder.kt under the object name these callers use. */
object ImageViewBinder {
    fun loadImageDefault(view: ImageView, url: String?, placeHolderId: Int = 0) = view.loadImageDefault(url, placeHolderId)

    fun loadImageWithOptions(view: ImageView, url: String?, placeHolderId: Int, isCircle: Boolean) =
            view.loadImageWithOptions(url, placeHolderId, isCircle)

    fun loadAvatar(view: ImageView, profile: Profile) = view.loadAvatar(profile)

    fun loadUrl(view: ImageView, url: String?) = view.loadUrl(url)
}
