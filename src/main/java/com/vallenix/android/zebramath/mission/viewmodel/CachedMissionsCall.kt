/*
 * Returns the signed-in user's stored missions from the view model's database, skipping records
 * with no mission. It returns an empty list when no user is set, and does its work on the calling
 * thread.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.vallenix.android.zebramath.mission.data.Mission
import java.util.concurrent.Callable
import unnamed.UserManager

class CachedMissionsCall(private val viewModel: MissionViewModel) : Callable<List<Mission>> {
    override fun call(): List<Mission> {
        val db = viewModel.db
        return if (UserManager.hasUser()) {
            db.missionDao()
                .findMissions(UserManager.getUserId())
                .mapNotNull { it.mission }
        } else emptyList()
    }
}
