package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times on the exhibit screens: when a work or remark was published, and the teachers' remark
 * hours (fractional hours of the day such as 20.5).
 */
object RemarkTimeFormatter {

    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE

    /**
     * 刚刚 within a minute, "N分钟前" within an hour, "N小时前" the same day, 昨天 HH:mm the day
     * before, MM-dd HH:mm in the same year, else yyyy-MM-dd.
     */
    @JvmStatic
    fun format(millis: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - millis
        if (diff in 0 until MINUTE) return "刚刚"
        if (diff in MINUTE until HOUR) return "${diff / MINUTE}分钟前"
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance().apply { timeInMillis = now }
        val sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
        val dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        if (sameYear && dayDiff == 0 && diff >= 0) return "${diff / HOUR}小时前"
        if (sameYear && dayDiff == 1) return "昨天 " + pattern("HH:mm", millis)
        if (sameYear) return pattern("MM-dd HH:mm", millis)
        return pattern("yyyy-MM-dd", millis)
    }

    /** 20.5 -> "20:30", 9.0 -> "9:00". */
    @JvmStatic
    fun formatHour(hour: Double): String {
        val h = hour.toInt()
        val m = Math.round((hour - h) * 60).toInt()
        return String.format(Locale.US, "%d:%02d", h, m)
    }

    /** Like [formatHour] but the hour is zero-padded: 9.0 -> "09:00". */
    @JvmStatic
    fun formatToZeroBasedOnTimeText(hour: Double): String {
        val h = hour.toInt()
        val m = Math.round((hour - h) * 60).toInt()
        return String.format(Locale.US, "%02d:%02d", h, m)
    }

    private fun pattern(p: String, millis: Long): String = SimpleDateFormat(p, Locale.CHINA).format(Date(millis))
}
