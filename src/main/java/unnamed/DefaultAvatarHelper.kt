/*
 * Reads the default avatar drawable once, when the object is first accessed, and keeps its
 * intrinsic width.
 */
package unnamed

object DefaultAvatarHelper {
    val avatarWidth: Int
        /**
         * 默认头像的大小
         */
        get() = field

    init {
        val context = YtkRuntime.getAppContext()
        val drawable = context.resources.getDrawable(R.drawable.ape_icon_default_avatar)
        avatarWidth = drawable.intrinsicWidth
    }
}
