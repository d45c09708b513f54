/*
 * Holds the data for a locked mission card. `lockedDesc` turns `dialogType` and `date` into a
 * short label: a date-based lesson label for INFO, fixed labels for the two pay types, and null
 * otherwise.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData
import java.text.SimpleDateFormat
import unnamed.DateUtils

/**
 * 未解锁卡片数据
 */
data class LockedMission(
        val id: Int,
        val type: Int,
        val origMissionType: Int,

        /** 当前任务日期辅助解锁显示入口  */
        val date: Int,

        val lessonName: String?,
        val name: String?,
        val imageUrl: String?,
        val lessonInfo: String?,

        val liveStatusDesc: String?,
        val liveStartTime: Long,
        val liveStatus: Int,

        val dialogType: String?,
        val dialogText: String?,
        val lessonId: Int,
        val semesterId: Int,
        val contentId: Int
) : BaseData() {

    val lockedDesc: String?
        get() {
            if (DIALOG_TYPE_INFO == dialogType) {
                val calendar = DateUtils.parse(date)
                val timeInMillis = calendar.timeInMillis
                // Shifts the time back 604,800,000 ms (seven days, which fits in `Int`). If the
                // shifted time falls in this week, the date lies in next week, and a Monday there
                // is labelled 下周课程.
                if (DateUtils.isThisWeek(timeInMillis - 7 * 24 * 3600 * 1000)) {
                    if ("周一" == DateUtils.getWeekdayName(timeInMillis)) {
                        return "下周课程"
                    }
                }
                // Checked after the next-week test. Any other date is formatted like "03-05课程".
                return if (DateUtils.isTomorrow(timeInMillis)) {
                    "明日课程"
                } else DATE_FORMATTER.format(timeInMillis) + "课程"
            } else if (DIALOG_TYPE_CONTINUE_PAY == dialogType) {
                return "未续费"
            } else if (DIALOG_TYPE_NEW_PAY == dialogType) {
                return "未购买"
            }
            // Reached for any other `dialogType`, including null.
            return null
        }

    companion object {
        const val DIALOG_TYPE_INFO = "INFO"
        const val DIALOG_TYPE_CONTINUE_PAY = "CONTINUE_PAY"
        const val DIALOG_TYPE_NEW_PAY = "NEW_PAY"

        /**
         * A single formatter shared by every instance, using the default locale and time zone.
         */
        private val DATE_FORMATTER = SimpleDateFormat("MM-dd")
    }
}
