package unnamed

/**
 * The click checks of ClickThrottle.kt under the object name the callers use. They all share its
 * one timestamp.
 */
object ClickThrottle {

    @JvmStatic
    fun isRapidClick(): Boolean = unnamed.isRapidClick()

    @JvmStatic
    fun isWithinInterval(interval: Long): Boolean = unnamed.isWithinInterval(interval)

    @JvmStatic
    fun isFastClick(): Boolean = unnamed.isRapidClick()

    @JvmStatic
    fun isFastDoubleClick(): Boolean = unnamed.isRapidClick()

    @JvmStatic
    fun isTooFrequent(interval: Long): Boolean = unnamed.isWithinInterval(interval)
}
