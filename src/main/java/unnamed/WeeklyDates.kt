package unnamed

import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta

/** The report's date (a yyyyMMdd int) as the millis of that day's start. */
val WeeklyAnalysisReportMeta.dateMillis: Long
    get() = DateUtils2.toDate(date).time
