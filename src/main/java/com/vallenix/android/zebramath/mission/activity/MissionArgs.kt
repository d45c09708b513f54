/*
 * Parcelable argument holding a mission id, read by MissionDetailActivity from "mvrx:arg".
 */
package com.vallenix.android.zebramath.mission.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MissionArgs(val missionId: Int) : Parcelable {

    private constructor() : this(0)

}
