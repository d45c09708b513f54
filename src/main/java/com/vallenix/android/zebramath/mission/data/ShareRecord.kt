/*
 * Immutable share-mission record: date, mission id, optional name and image URL, state.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

data class ShareRecord(
        val date: Int,
        val imageUrl: String? = null,
        val missionId: Int,
        val name: String? = null,
        val state: Int
) : BaseData() {
    /**
     * Named codes for the state field, not enforced here.
     */
    companion object {
        const val STATE_UNDONE = 0
        const val STATE_DONE = 1
        const val STATE_UNLOCK = 2
    }
}
