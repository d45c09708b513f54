/*
 * Parcelable launch arguments for the live cover screen; a null pageType makes the activity fetch
 * it.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveCoverArgs(
    val missionId: Int,
    val roomId: Int,
    val pageType: Int?
) : Parcelable {
    private constructor() : this(0, 0, null)
}
