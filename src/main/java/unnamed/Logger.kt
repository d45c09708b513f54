/*
 * Writes Android log lines under a tag taken from a string, a class or any object; the companion's
 * calls without a tag use the fixed tag "Logger". An instance keeps its owner and resolves the tag
 * at each info call. The Any.error extension logs under the receiver's own tag.
 */
package unnamed

import android.util.Log

/**
 * Log helper: the tag is a string, a class or any object (its simple class name).
 * Logger.create(owner) gives an instance bound to one tag.
 */
class Logger private constructor(private val tag: Any?) {

    /**
     * Parts are joined with no separator, so ("id=", 7, null) logs "id=7null".
     */
    fun info(vararg parts: Any?) {
        Log.i(tagOf(tag), parts.joinToString(""))
    }

    companion object {
        private const val TAG = "Logger"

        @JvmStatic
        fun create(owner: Any?): Logger = Logger(owner)

        @JvmStatic
        fun error(message: String) {
            Log.e(TAG, message)
        }

        @JvmStatic
        fun error(throwable: Throwable) {
            Log.e(TAG, "", throwable)
        }

        @JvmStatic
        fun error(tag: Any?, throwable: Throwable?) {
            Log.e(tagOf(tag), "", throwable)
        }

        /**
         * Java callers also get the (tag) and (tag, message) forms, with an empty message and no
         * throwable.
         */
        @JvmStatic
        @JvmOverloads
        fun error(tag: Any?, message: String = "", throwable: Throwable? = null) {
            Log.e(tagOf(tag), message, throwable)
        }

        @JvmStatic
        fun errorWithThrowable(message: String, throwable: Throwable?) {
            Log.e(TAG, message, throwable)
        }

        @JvmStatic
        fun warn(tag: Any?, message: String) {
            Log.w(tagOf(tag), message)
        }

        @JvmStatic
        fun warn(message: String) {
            Log.w(TAG, message)
        }

        @JvmStatic
        fun info(message: String) {
            Log.i(TAG, message)
        }

        @JvmStatic
        fun debug(tag: Any?, message: String) {
            Log.d(tagOf(tag), message)
        }

        @JvmStatic
        fun debug(message: String) {
            Log.d(TAG, message)
        }

        @JvmStatic
        fun d(tag: Any?, message: String) {
            Log.d(tagOf(tag), message)
        }

        /**
         * Null gives "Logger"; a Class gives its simple name, so passing a class or one of its
         * instances yields the same tag.
         */
        private fun tagOf(tag: Any?): String = when (tag) {
            null -> TAG
            is String -> tag
            is Class<*> -> tag.simpleName
            else -> tag.javaClass.simpleName
        }
    }
}

/** Logs throwable as an error under this object's tag. */
fun Any.error(throwable: Throwable) = Logger.error(this, throwable)
