package unnamed

import android.view.View
import android.webkit.JavascriptInterface
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method

/**
 * The "YTKJsBridge" of an interactive question page. The page calls
 * `YTKJsBridge.invoke(name, argsJson, callbackId)`; the method registered under that name in
 * [jsMethods] runs on its object in [jsObjects] with the JSON arguments, and its result (or the
 * value handed to its trailing callback) goes back as `YTKJsBridge.onReturn(callbackId, value)`.
 * [callJs] calls `YTKJsBridge.<name>(args...)` defined by the page. Scripts go out through [callback].
 */
class JsBridgeHelper {
    var callback: ((String) -> Unit)? = null
    val jsObjects: MutableMap<String, Any> = HashMap()
    val jsMethods: MutableMap<String, Method> = HashMap()

    val jsObjectProxy = JsObject()

    inner class JsObject {
        @JavascriptInterface
        fun invoke(name: String, argsJson: String?, callbackId: String?) {
            call(name, if (argsJson.isNullOrEmpty()) JSONArray() else JSONArray(argsJson), callbackId)
        }
    }

    /** Runs the registered method; an unknown name or a failing call answers the page with null. */
    fun call(name: String, args: JSONArray, callbackId: String?) {
        val method = jsMethods[name]
        val target = jsObjects[name]
        if (method == null || target == null) {
            returnToJs(callbackId, null)
            return
        }
        val types = method.parameterTypes
        val hasCallback = types.isNotEmpty() && Function1::class.java.isAssignableFrom(types.last())
        val values = arrayOfNulls<Any>(types.size)
        val plain = if (hasCallback) types.size - 1 else types.size
        for (i in 0 until plain) {
            values[i] = convert(if (i < args.length()) args.opt(i) else null, types[i])
        }
        if (hasCallback) {
            values[plain] = { value: Any? -> returnToJs(callbackId, value) }
        }
        val result = try {
            method.invoke(target, *values)
        } catch (t: Throwable) {
            Logger3.error(this, t)
            returnToJs(callbackId, null)
            return
        }
        if (!hasCallback) returnToJs(callbackId, result)
    }

    /** Calls the page's own `YTKJsBridge.<name>` with the arguments as JSON values. */
    fun callJs(name: String, args: Array<out Any?>?) {
        val list = args?.joinToString(",") { toJsValue(it) } ?: ""
        callback?.invoke("javascript:window.YTKJsBridge && YTKJsBridge.$name && YTKJsBridge.$name($list)")
    }

    private fun returnToJs(callbackId: String?, value: Any?) {
        if (callbackId.isNullOrEmpty()) return
        callback?.invoke("javascript:window.YTKJsBridge && YTKJsBridge.onReturn(${JSONObject.quote(callbackId)},${toJsValue(value)})")
    }

    companion object {
        private const val TAG_KEY = -10001

        /** The bridge a question page registered on this web view. */
        @JvmStatic
        fun get(webView: View): JsBridgeHelper = webView.getTag(TAG_KEY) as JsBridgeHelper

        private fun convert(value: Any?, type: Class<*>): Any? {
            val v = if (value == JSONObject.NULL) null else value
            return when (type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> (v as? Number)?.toInt() ?: v?.toString()?.toIntOrNull() ?: 0
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> (v as? Number)?.toLong() ?: 0L
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> (v as? Number)?.toDouble() ?: 0.0
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> (v as? Number)?.toFloat() ?: 0f
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> v as? Boolean ?: (v?.toString() == "true")
                String::class.java -> v?.toString()
                else -> v
            }
        }

        private fun toJsValue(value: Any?): String = when (value) {
            null, Unit -> "null"
            is kotlinx.coroutines.Job -> "null"
            is JSONObject, is JSONArray, is Number, is Boolean -> value.toString()
            else -> JSONObject.quote(value.toString())
        }
    }
}
