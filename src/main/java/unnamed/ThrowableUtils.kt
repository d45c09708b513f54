/*
 * Exposes a static addSuppressed extension on Throwable that hands both throwables to
 * PlatformSupport.implementations.
 */
package unnamed

open class ThrowableUtils {
    companion object {
        /**
         * 把一个异常attach在另一个异常上
         */
        @JvmStatic
        fun Throwable.addSuppressed(exception: Throwable) {
            PlatformSupport.implementations.addSuppressed(this, exception)
        }
    }
}
