package unnamed

/** The screen's width in pixels, under the name the exhibit dialogs use. */
object ScreenSize {
    val width: Int
        get() = ScreenUtils.screenWidth
}
