package unnamed

/** Spacing shared by the list screens. */
object Dimens {
    /** The usual padding around list content (15dp). */
    val defaultPadding: Int
        get() = DensityUtils.dpToPx(15f)
}
