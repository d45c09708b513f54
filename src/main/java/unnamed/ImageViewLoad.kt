package unnamed

import android.support.annotation.DrawableRes
import android.widget.ImageView

/** Loads a url into this image view; a null url leaves it unchanged. */
fun ImageView.loadImage(url: String?, @DrawableRes placeHolderId: Int = 0, isCircle: Boolean = false) =
        loadImageWithOptions(url, placeHolderId, isCircle)
