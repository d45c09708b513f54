/*
 * Builds report dates counted back from the network store's server time. It checks that a report
 * two days old counts as recent and unvisited while one twelve days old does not, and that the
 * manager finds a recent report once both are saved. It then checks that writing the recent report
 * into the visited list, under the manager's key, clears both marks.
 */
package unnamed

import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WeeklyReportChecksTest {
    /**
     * Returns a date as a yyyyMMdd integer; Calendar counts months from 0, hence the +1, so month
     * index 2 and day 5 give 0305 as the last four digits.
     */
    private fun daysAgo(days: Int): Int {
        val c = Calendar.getInstance()
        c.timeInMillis = NetworkStore.getInstance().serverTime
        // Adding a negative day count rolls back across month and year boundaries.
        c.add(Calendar.DAY_OF_MONTH, -days)
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH)
    }

    @Test
    fun aReportIsNewWithinNineDaysUntilItIsVisited() {
        val recent = WeeklyAnalysisReportMeta(id = 71, name = "本周", date = daysAgo(2))
        val old = WeeklyAnalysisReportMeta(id = 72, name = "上上周", date = daysAgo(12))
        assertTrue(recent.isRecentUnvisited())
        assertFalse(old.isRecentUnvisited())

        WeeklyReportManager.saveReports(listOf(recent, old))
        assertTrue(WeeklyReportManager.hasRecentReport())
        // visiting the recent one clears the mark
        com.vallenix.android.zebramath.storage.CommonPrefStore.set(
                WeeklyReportManager.visitedListKey, WeeklyReportManager.gson.toJson(listOf(recent)))
        // The same report object now answers false, so the mark depends on the stored visited list
        // and not only on the report's own fields.
        assertFalse(recent.isRecentUnvisited())
        assertFalse(WeeklyReportManager.hasRecentReport())
    }
}
