/*
 * Immutable MvRx state for the mission list screen, keeping three separate request lifecycles as
 * Async values next to the loaded missions, the visited ids, and the paging and client-upgrade
 * flags; every field has a default, so an empty state needs no arguments.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.data.MissionMinVersion

data class MissionState(
    val request: Async<List<Mission>> = Uninitialized,
    val cacheRequest: Async<List<Mission>> = Uninitialized,
    val minVersionRequest: Async<MissionMinVersion> = Uninitialized,
    val missions: List<Mission> = emptyList(),
    val visitedMissionIds: Set<Int> = emptySet(),
    val loadingFirstPage: Boolean = false,
    val noMore: Boolean = false,
    val needUpgradeClient: Boolean = false
) : MvRxState
