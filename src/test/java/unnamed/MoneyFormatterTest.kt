/*
 * Checks that formatYuan puts the yuan sign before the amount and drops a zero fraction: 12.5
 * shows as 12.5, while 8.0 shows as 8.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class MoneyFormatterTest {
    @Test
    fun pricesShowTheYuanSignAndDropAZeroFraction() {
        assertEquals("\u00a512.5", MoneyFormatter.formatYuan(12.5))
        assertEquals("\u00a58", MoneyFormatter.formatYuan(8.0))
    }
}
