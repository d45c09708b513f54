package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

/**
 * mission is nullable, so readers must handle its absence.
 */
data class UserMission(val starCount: Int, val showStar: Boolean, val mission: LockedMission?) : BaseData()
