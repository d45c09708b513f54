package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Month, day and short weekday in Chinese, such as 03月05日 周二.
 */
private val dateFormat = SimpleDateFormat("MM月dd日 EE", Locale.CHINA)

fun formatDate(date: Int): String? = dateFormat.format(DateUtils2.toDate(date))

@JvmName("intFormatDate")
fun Int.formatDate(): String? = formatDate(this)

/**
 * 把毫秒整数转换为日期文字输出
 *
 * @param millis 整数表示的毫秒
 * @param dateFormat 用什么日期的显示格式，为 null 时使用默认格式
 *
 */
fun formatDateWith(millis: Long, dateFormat: SimpleDateFormat?): String =
        (dateFormat ?: unnamed.dateFormat)
            .format(DateUtils2.toDate(DateUtils2.dateIntFromMillis(millis)))

@JvmName("formatDateWithReceiver")
fun Long.formatDateWith(dateFormat: SimpleDateFormat?): String = formatDateWith(this, dateFormat)

fun Long.isToday(): Boolean = DateUtils2.isToday(this)

/** The same formatting for callers that name the file's object. */
object DateFormatter {
    fun formatDateWith(millis: Long, dateFormat: SimpleDateFormat?): String = unnamed.formatDateWith(millis, dateFormat)
}
