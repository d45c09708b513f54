/*
 * Forwards the fast-click check to ClickThrottle and offers a plain null test.
 */
package unnamed

object ClickGuard {

    /** Shares ClickThrottle's clock. */
    fun isFastClick(): Boolean = ClickThrottle.isFastClick()

    fun isNotNull(value: Any?): Boolean = value != null
}
