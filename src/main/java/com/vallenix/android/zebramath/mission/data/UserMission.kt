package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

/**
 * mission is nullable, so readers must handle its absence.
 */
data class UserMission(val starCount: Int, val showStar: Boolean, val mission: LockedMission?) : BaseData() {
    /** The locked mission as a list card's mission; null when there is none. */
    fun asMission(): Mission? = mission?.let {
        Mission(id = it.id, type = it.type, date = it.date, lessonName = it.lessonName, title = it.name, subTitle = it.lessonInfo,
                imageUrl = it.imageUrl, liveStatusDesc = it.liveStatusDesc, liveStartTime = it.liveStartTime, liveStatus = it.liveStatus)
    }
}
