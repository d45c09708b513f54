/*
 * Keeps the last loaded locked mission apart from the request status, so a failed reload can leave
 * it in place.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.mission.data.UserMission

data class LockedMissionState(
    val userMission: UserMission? = null,
    val request: Async<UserMission> = Uninitialized,
) : MvRxState
