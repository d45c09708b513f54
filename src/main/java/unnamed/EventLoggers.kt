package unnamed

import android.util.Log

/**
 * EventLoggers.create(name) gives the EventLogger of one module: each line goes to logcat under
 * the name, with the message, its arguments and the fields added by `with`.
 */
object EventLoggers {
    @JvmStatic
    fun create(name: String): EventLogger = NamedEventLogger(name, emptyMap())

    private class NamedEventLogger(private val name: String, private val fields: Map<String, Any?>) : EventLogger {
        override fun error(message: String, vararg args: Any?) {
            Log.e(name, line(message, args))
        }

        override fun info(message: String, vararg args: Any?) {
            Log.i(name, line(message, args))
        }

        override fun warn(message: String, vararg args: Any?) {
            Log.w(name, line(message, args))
        }

        override fun with(key: String, value: Any?): EventLogger = NamedEventLogger(name, fields + (key to value))

        private fun line(message: String, args: Array<out Any?>): String {
            val sb = StringBuilder(message)
            args.forEach { sb.append(' ').append(it) }
            if (fields.isNotEmpty()) sb.append(' ').append(fields)
            return sb.toString()
        }
    }
}
