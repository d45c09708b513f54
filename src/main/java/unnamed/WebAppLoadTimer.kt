/*
 * Times web app loading periods and reports file sizes in KB as strings. At init, each
 * WebAppLoadPeriod gets one PeriodTimer. startPeriod then stopPeriod records the elapsed time, and
 * getPeriodTimeCost returns it. Timers are shared and reused, so a later start/stop pair
 * overwrites the earlier result.
 */
package unnamed

import com.vallenix.tutor.live.module.webapp.log.WebAppLogHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object WebAppLoadTimer {
    private val periodTimers = ConcurrentHashMap<WebAppLogHelper.WebAppLoadPeriod, PeriodTimer>()

    /**
     * Every enum value is filled in here and nothing removes entries, so the lookups below always
     * find a timer.
     */
    init {
        for (period in WebAppLogHelper.WebAppLoadPeriod.values()) {
            periodTimers[period] = PeriodTimer()
        }
    }

    @JvmStatic
    fun startPeriod(periodName: WebAppLogHelper.WebAppLoadPeriod) {
        periodTimers[periodName]?.start()
    }

    @JvmStatic
    fun stopPeriod(periodName: WebAppLogHelper.WebAppLoadPeriod) {
        periodTimers[periodName]?.stop()
    }

    @JvmStatic
    fun getPeriodTimeCost(periodName: WebAppLogHelper.WebAppLoadPeriod): String? {
        return periodTimers[periodName]?.getTimeCost()
    }

    @JvmStatic
    fun getZipSize(fileName: String): String {
        // ".zip" is appended to the name, and integer division truncates, e.g. 2047 bytes gives
        // "1".
        return (FileUtils.length(File("$fileName.zip")) / 1024).toString()
    }

    @JvmStatic
    fun getFileSize(filePath: String): String {
        return (FileUtils.sizeOf(File(filePath)) / 1024).toString()
    }

    class PeriodTimer(private var timeCostString: String = "0") {
        private var startTime: Long = 0
        private var endTime: Long = 0

        fun start() {
            startTime = TimeUtils.now()
        }

        fun stop() {
            endTime = TimeUtils.now()
            // The cost changes only on stop; before any stop, getTimeCost returns the constructor
            // value, "0" by default.
            timeCostString = formatCost(startTime, endTime)
        }

        fun getTimeCost(): String {
            return timeCostString
        }

        private fun formatCost(startTime: Long, endTime: Long): String {
            // An end earlier than the start reports "0" rather than a negative number.
            return if (endTime < startTime) "0" else (endTime - startTime).toString()
        }
    }
}
