/*
 * Formats amounts by DecimalFormatter rules; formatYuan adds the yuan sign, so 12.5 gives "¥12.5".
 */
package unnamed

object MoneyFormatter {
    fun formatNumber(value: Double): String {
        return DecimalFormatter.format(value)
    }

    fun formatYuan(value: Double): String {
        return "\u00a5" + formatNumber(value)
    }
}

fun formatNumber(value: Double): String = MoneyFormatter.formatNumber(value)
