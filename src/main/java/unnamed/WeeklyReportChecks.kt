/*
 * Decides whether a weekly report is new to the user: dated within the last nine days of server
 * time, and absent from the stored visited list.
 */
package unnamed

import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta

fun WeeklyAnalysisReportMeta.isRecentUnvisited(): Boolean {
    return getDateMillis().isWithinLatest9Days() && WeeklyReportManager.loadVisitedReports()
        .none { it.id == id }
}

fun WeeklyAnalysisReportMeta.getDateMillis(): Long {
    return DateUtils2.toDate(date).time
}

private fun Long.isWithinLatest9Days(): Boolean {
    val span = NetworkStore.getInstance().serverTime - this
    // Future dates give a negative span and fail the check.
    return span in 0..9 * 24 * 3600 * 1000
}
