/*
 * Turns a birth date integer, split by DateUtils2, into an age in years and months, measured
 * against the server time rather than the device clock.
 */
package unnamed

import java.util.Calendar

/**
 * 获取年龄的文字表述
 */
fun getAgeText(birthDate: Int): String {
    // 未知年龄的情况
    if (birthDate == 0) {
        return "0岁"
    }

    val year = DateUtils2.getYear(birthDate)
    val month = DateUtils2.getMonth(birthDate)
    val date = DateUtils2.getDay(birthDate)

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = ServerTime.getInstance().serverTime
    val currentYear = calendar.get(Calendar.YEAR)
    val currentMonth = calendar.get(Calendar.MONTH) + 1
    val currentDate = calendar.get(Calendar.DAY_OF_MONTH)

    // 年份差
    var yearInterval = currentYear - year
    // One year is taken off while this year's birthday is still ahead. For example, born on day 20
    // of month 5 and checked on day 10 of month 5 three years later, 3 becomes 2.
    if (currentMonth < month || (currentMonth == month && currentDate < date)) {
        --yearInterval
    }
    // Counts months since the last monthly anniversary, minus one if the day is not yet reached:
    // (5 + 12 - 5 - 1) % 12 = 11, giving 2岁11个月.
    val monthOfYearInterval = (currentMonth + 12 - month - (if (currentDate >= date) 0 else 1)) % 12

    // 返回结果
    return when {
        yearInterval < 0 -> "0岁" // 返回一个预设值
        // An age under one month still shows 1个月.
        monthOfYearInterval == 0 -> // 整岁数
            when(yearInterval) {
                0 -> "1个月"
                else -> "$yearInterval" + "岁"
            }
        else -> // 不是整岁数, 返回年和月
            when(yearInterval) {
                0 -> monthOfYearInterval.toString() + "个月"
                else -> "$yearInterval" + "岁" + monthOfYearInterval.toString() + "个月"
            }
    }
}
