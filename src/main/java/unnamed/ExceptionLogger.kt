package unnamed

import android.util.Log

/** Logs an exception that was caught and handled. */
object ExceptionLogger {
    @JvmStatic
    fun log(message: String, throwable: Throwable) {
        Log.e("ExceptionLogger", message, throwable)
    }
}
