package unnamed

import java.util.Locale

/** Like counts: as they are below ten thousand, then "1.2万". */
object LikeCountFormatter {

    @JvmStatic
    fun format(count: Int): String {
        if (count < 10000) return count.toString()
        val text = String.format(Locale.US, "%.1f", count / 10000.0).removeSuffix(".0")
        return text + "万"
    }
}
