package unnamed

import android.util.Log
import com.zensazo.android.common.frog.data.FrogData

/**
 * Log of the video and page screens; `logger` and `instance` name the shared instance for the
 * calls that pass it along.
 */
object VideoLogger {
    @JvmField
    val logger: VideoLogger = this

    @JvmField
    val instance: VideoLogger = this

    @JvmStatic
    @JvmOverloads
    fun log(tag: String?, message: String = "", throwable: Throwable? = null) {
        if (throwable == null) Log.i(tag ?: "VideoLogger", message) else Log.w(tag ?: "VideoLogger", message, throwable)
    }

    @JvmStatic
    fun log(logger: VideoLogger, tag: String?, message: String) = logger.log(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String) {
        Log.i(tag ?: "VideoLogger", message)
    }

    @JvmStatic
    fun info(logger: VideoLogger, tag: String?, message: String) = logger.info(tag, message)

    @JvmStatic
    fun error(tag: String?, message: String) {
        Log.e(tag ?: "VideoLogger", message)
    }

    @JvmStatic
    fun error(logger: VideoLogger, tag: String?, message: String) = logger.error(tag, message)

    @JvmStatic
    fun e(tag: String?, message: String = "", throwable: Throwable? = null) {
        Log.e(tag ?: "VideoLogger", message, throwable)
    }

    /** Logs a page event ("show") as a frog event of that page. */
    @JvmStatic
    fun logEvent(tag: String?, event: String) {
        Log.i(tag ?: "VideoLogger", event)
        FrogData("/event", tag ?: "", event).log()
    }
}
