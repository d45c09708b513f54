package unnamed

import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.user.data.Profile

/**
 * Loads images into ImageViews with Glide, tied to the view's context. Every loader returns early
 * on a null url, leaving the current image in place, and skips the load when there is no context.
 * The variants add a placeholder, a circle crop, rounded corners given in dp, or the default head
 * icon for avatars.
 */
fun ImageView.loadImageDefault(url: String?, @DrawableRes placeHolderId: Int = 0) {
    loadImageWithOptions(url, placeHolderId, false)
}

fun ImageView.loadImageWithOptions(url: String?,
                                   @DrawableRes placeHolderId: Int,
                                   isCircle: Boolean) {
    url ?: return
    context?.let {
        val requestBuilder = Glide.with(it).load(url)
        // A placeholder of 0 means none, since 0 is never a valid resource id.
        if (placeHolderId != 0) {
            requestBuilder.apply(RequestOptions().placeholder(placeHolderId))
        }
        if (isCircle) {
            requestBuilder.apply(RequestOptions.circleCropTransform())
        }
        requestBuilder.into(this)
    }
}

fun ImageView.loadAvatar(profile: Profile) {
    loadUrl(profile.avatarUrl)
}

fun ImageView.loadUrl(url: String?) {
    // Avatars and other URLs show the default head icon while loading.
    url ?: return
    context?.let {
        Glide.with(it)
                .load(url)
                .apply(RequestOptions().placeholder(R.drawable.default_head_icon))
                .into(this)
    }
}

/**
 * As loadImageDefault, with the image's corners rounded by roundingRadiusDp.
 */
fun ImageView.loadImageDefault(url: String?, @DrawableRes placeHolderId: Int, roundingRadiusDp: Int) {
    url ?: return
    context?.let {
        Glide.with(it)
                .load(url)
                .apply(RequestOptions().placeholder(placeHolderId)
                        .transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(DimenUtil.dpToPx(roundingRadiusDp.toFloat()))))
                .into(this)
    }
}

/** The avatar of profile; no profile leaves the view as it is. */
fun ImageView.bindAvatar(profile: Profile?) {
    profile?.let { loadAvatar(it) }
}
