/*
 * Compares dotted version strings section by section as integers, returning -1, 0 or 1.
 */
package unnamed

import kotlin.math.min

object VersionComparator {
    fun compareVersions(vl: String, vr: String): Int {
        // Drop everything from the first '-' on before comparing
        val lv = Regex("-.*").replace(vl, "")
        val rv = Regex("-.*").replace(vr, "")
        val leftVersion = lv.split(".")
        val rightVersion = rv.split(".")
        val minVersionSectionCount = min(leftVersion.size, rightVersion.size)
        for (i in 0 until minVersionSectionCount) {
            val left = SafeParseUtils.toInt(leftVersion[i])
            val right = SafeParseUtils.toInt(rightVersion[i])
            when {
                left < right -> return -1
                left > right -> return 1
            }
        }
        // When all shared sections are equal, more sections wins, so 1.2 sorts below 1.2.0.
        return when {
            leftVersion.size < rightVersion.size -> -1
            leftVersion.size > rightVersion.size -> 1
            else -> 0
        }
    }
}
