package unnamed

/** Sizes the exhibit's avatar grids are laid out with. */
object LayoutConstants {

    /** Gap between two avatars, in pixels (4dp). */
    val spacing: Int
        get() = DensityUtils.dpToPx(4f)

    val screenWidth: Int
        get() = ScreenUtils.screenWidth
}
