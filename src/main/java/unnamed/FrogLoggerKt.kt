/*
 * Helpers that build FrogData events, attach optional extras in order and log them.
 */
package unnamed

import com.zensazo.android.common.frog.data.FrogData

fun String.logPath(vararg params: Pair<String, Any?>) {
    // Splitting a path such as /a/b gives an empty first segment, then a and b.
    val frogData = FrogData(*split('/').toTypedArray())
    params.forEach { frogData.extra(it.first, it.second) }
    FrogLogger.log(frogData)
}

fun logClick(page: String, type: String, vararg extras: Pair<String, Any?>) {
    val frogData = FrogData("/click", page, type)
    extras.forEach { frogData.extra(it.first, it.second) }
    FrogLogger.log(frogData)
}
