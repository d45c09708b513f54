package unnamed

import android.support.annotation.DrawableRes
import android.widget.ImageView

/** Loads a url into an image view (Glide, through ImageViewBinder), optionally with a placeholder and a circle crop. */
object ImageLoader {
    fun load(view: ImageView, url: String?, @DrawableRes placeHolderId: Int = 0, isCircle: Boolean = false) =
            view.loadImageWithOptions(url, placeHolderId, isCircle)
}
