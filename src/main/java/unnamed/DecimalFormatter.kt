/*
 * Formats a value with at most two decimals and drops trailing zeros: 2.0 gives "2", 2.50 gives
 * "2.5", 2.345 gives two decimals.
 */
package unnamed

object DecimalFormatter {
    @JvmStatic fun format(value: Double): String {
        val cents = Math.round(value * 100).toInt()
        return when {
            cents % 100 == 0 -> (cents / 100).toString()
            cents % 10 == 0 -> String.format("%.1f", value)
            else -> String.format("%.2f", value)
        }
    }
}
