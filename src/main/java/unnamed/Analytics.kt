/*
 * Each public method forwards unchanged to send. send splits the path on '/' into FrogData's parts
 * ("a/b/c" gives "a", "b", "c"), adds each pair as an extra in the order given, and logs the
 * record once.
 */
package unnamed

import com.zensazo.android.common.frog.data.FrogData

/**
 * Logs a frog record by its full path ("/event/Page/enter", "/click/Page/button") with extras.
 */
object Analytics {
    @JvmStatic
    fun logEvent(path: String, vararg params: Pair<String, Any?>) = send(path, params)

    @JvmStatic
    fun log(path: String, vararg params: Pair<String, Any?>) = send(path, params)

    @JvmStatic
    fun track(path: String, vararg params: Pair<String, Any?>) = send(path, params)

    @JvmStatic
    fun logPath(path: String, vararg params: Pair<String, Any?>) = send(path, params)

    @JvmStatic
    fun logClick(path: String, vararg params: Pair<String, Any?>) = send(path, params)

    private fun send(path: String, params: Array<out Pair<String, Any?>>) {
        val frogData = FrogData(*path.split('/').toTypedArray())
        params.forEach { frogData.extra(it.first, it.second) }
        frogData.log()
    }
}
