/*
 * One team's ranking row. getHonorType returns the first known honor in list order, so codes 0
 * then 2 give CHAMPION; a null list or one with no known honor gives UNKNOWN.
 */
package com.vallenix.tutor.live.data.stimulation

import com.vallenix.tutor.live.common.data.BaseData

class RankListItem (
    val teamId: Int = 0,
    val teamName: String? = "",
    val ordinal: Int = 0,
    val score: Int = 0,
    private val honors: List<Honor>? = null
) : BaseData() {
    fun getHonorType(): HonorType {
        return honors
            ?.map { honor -> honor.getHonorType() }
            ?.firstOrNull { honorType -> honorType != HonorType.UNKNOWN }
            ?: HonorType.UNKNOWN
    }
}
