package unnamed

import android.util.Base64

/** The call forms WebJsApi uses on a decoded bridge message (see JsBridge.decodeArgs). */

/** The named argument of the message's first argument object, as the caller's type. */
@Suppress("UNCHECKED_CAST")
fun <T> Map<String, Any?>.getArgument(name: String): T? = JsBridge.getArgument(this, name) as T?

/** The script that calls back the message's "callback" function with the values (nulls kept). */
fun Map<String, Any?>.buildCallbackJs(vararg callbackArg: Any?): String =
    "javascript:${this["callback"]}('${encodeArgs(callbackArg)}')"

/** The script that calls this function name back with the values (nulls kept). */
fun String.buildJsCallback(vararg callbackArg: Any?): String =
    "javascript:$this('${encodeArgs(callbackArg)}')"

private fun encodeArgs(args: Array<out Any?>): String =
    Base64.encodeToString(JsonUtils2.toJsonArray(args).toByteArray(), Base64.NO_WRAP)
