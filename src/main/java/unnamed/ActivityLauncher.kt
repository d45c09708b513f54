/*
 * Starts an activity of a given class with extras built from key-value pairs. Context.launch
 * passes the pairs to buildIntent, which stores each value by its runtime type. IJsonable values
 * are stored as their JSON text, which ActivityJsonArgumentLambda reads back with getString.
 * ActivityLauncher offers the same start under three names for callers that pass the context.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.zensazo.android.common.json.IJsonable

/**
 * The intent is fully built before startActivity, so an unsupported value throws and no activity
 * is started.
 */
fun <T : Activity> Context.launch(clazz: Class<T>, vararg args: Pair<String, Any?>) {
    startActivity(buildIntent(clazz, *args))
}

private fun <T : Activity> Context.buildIntent(clazz: Class<T>, vararg args: Pair<String, Any?>): Intent {
    val intent = Intent(this, clazz)

    // A null value is skipped and its key stays absent, so a reader such as
    // ActivityArgumentDefaultLambda falls back to its default.
    for ((key, value) in args) {
        // Branches are tried in order and the first match wins. String comes before CharSequence,
        // so a plain string is stored as a string extra.
        when (value) {
            null -> {
            } // Do nothing
            is Boolean -> intent.putExtra(key, value)
            is Byte -> intent.putExtra(key, value)
            is Char -> intent.putExtra(key, value)
            is Short -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is BooleanArray -> intent.putExtra(key, value)
            is ByteArray -> intent.putExtra(key, value)
            is CharArray -> intent.putExtra(key, value)
            is DoubleArray -> intent.putExtra(key, value)
            is FloatArray -> intent.putExtra(key, value)
            is IntArray -> intent.putExtra(key, value)
            is LongArray -> intent.putExtra(key, value)
            is ShortArray -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is IJsonable -> intent.putExtra(key, value.writeJson())
            else -> throw Exception("Unsupported bundle component (${value.javaClass})")
        }
    }

    return intent
}

/** The same start for the callers that name the launcher: ActivityLauncher.launch(context, Screen::class.java, "key" to value). */
object ActivityLauncher {
    @JvmStatic
    fun <T : Activity> launch(context: Context, clazz: Class<T>, vararg args: Pair<String, Any?>) = context.launch(clazz, *args)

    @JvmStatic
    fun <T : Activity> start(context: Context, clazz: Class<T>, vararg args: Pair<String, Any?>) = context.launch(clazz, *args)

    @JvmStatic
    fun <T : Activity> startActivity(context: Context, clazz: Class<T>, vararg args: Pair<String, Any?>) = context.launch(clazz, *args)
}
