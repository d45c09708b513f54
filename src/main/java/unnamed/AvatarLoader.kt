/*
 * Loads a URL into this ImageView through Glide, showing the default avatar placeholder until it
 * arrives; a null URL leaves the view untouched.
 */
@file:JvmName("AvatarLoader")

package unnamed

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadAvatar(url: String?) {
    if (url == null) {
        return
    }

    val context = context ?: return
    Glide.with(context)
        .load(url)
        .apply(
            RequestOptions()
                .placeholder(R.drawable.ape_icon_default_avatar)
        )
        .into(this)
}
