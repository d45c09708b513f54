package com.vallenix.android.zebramath.mission.viewmodel

import java.util.concurrent.Callable
import unnamed.DateUtils2
import unnamed.ServerTime

/**
 * Returns the ids recorded by setVisited for today's server-time day. Duplicate records collapse
 * into one set entry.
 */
class VisitedMissionIdsCall(private val viewModel: MissionViewModel) : Callable<Set<Int>> {
    override fun call(): Set<Int> {
        val db = viewModel.db
        val todayId = DateUtils2.dateIntFromMillis(ServerTime.getInstance().serverTime)
        return db.dailyRecordDao().findRecords(todayId).map { it.id }.toSet()
    }
}
