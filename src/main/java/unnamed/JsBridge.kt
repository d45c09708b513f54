/*
 * Keeps named sets of message handlers for a web bridge and supplies helpers for the JavaScript
 * message format. Arguments arrive as Base64-encoded JSON objects, and replies are javascript:
 * URLs that call a named callback with a Base64 JSON array. Subclasses call dispatchMessage to
 * pass a Message to every handler registered under a name.
 */
package unnamed

import android.os.Message
import android.util.Base64
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap
import java.util.LinkedHashSet

abstract class JsBridge : WebBridge {

    private val handlersByName: MutableMap<String, MutableSet<MessageHandler>> = LinkedHashMap()

    /**
     * Each name keeps its handlers in insertion order; adding an equal handler twice under one
     * name keeps a single entry.
     */
    override fun registerHandler(handlerName: String, handler: MessageHandler) {
        var handlers: MutableSet<MessageHandler>? = handlersByName[handlerName]
        if (handlers == null) {
            handlers = LinkedHashSet<MessageHandler>()
            handlersByName[handlerName] = handlers
        }
        handlers.add(handler)
    }

    /**
     * Unknown names are ignored, and the same Message instance goes to each handler.
     */
    protected  fun dispatchMessage(handlerName: String, msg: Message) {
        val handlers = handlersByName[handlerName] ?: return
        for (handler in handlers) {
            handler.sendMessage(msg)
        }
    }

    companion object {
        fun decodeArgs(arg: String): Map<String, Any?> {
            val decodedString: ByteArray = Base64.decode(arg, Base64.DEFAULT)
            val argsJson = String(decodedString)
            return JsonUtils2.fromJsonMap(argsJson, object : TypeToken<Map<String, Any?>>() {})
        }

        fun getArgument(map: Map<String, Any?>, arg: String): Any? {
            // Expects {"arguments": [{name: value, ...}, ...]}; only the first list element is
            // read, and any other shape yields null.
            val arguments = if (map.containsKey("arguments")) map["arguments"] as? List<*> else null
            if (arguments != null) {
                if (arguments.isNotEmpty()) {
                    val firstArgument = arguments.first() as? Map<*, *>
                    return firstArgument?.get(arg)
                }
            }
            return null
        }

        fun buildCallbackJs(map : Map<String, Any?>, vararg callbackArg: Any) : String {
            val jsonString = JsonUtils2.toJsonArray(callbackArg)
            // Base64.DEFAULT inserts line breaks, so they are removed to keep the JS string
            // literal on one line; the function name is taken from map["callback"].
            return "javascript:${map["callback"]}('${Base64.encodeToString(jsonString.toByteArray(), Base64.DEFAULT).replace("\n", "")}')"
        }

        /**
         * Same payload format, with newlines stripped as well.
         */
        fun buildJsCallback(callback : String, vararg callbackArg: Any) : String {
            val jsonString = JsonUtils2.toJsonArray(callbackArg)
            return "javascript:$callback('${Base64.encodeToString(jsonString.toByteArray(), Base64.DEFAULT).replace("\n", "")}')"
        }
    }
}
