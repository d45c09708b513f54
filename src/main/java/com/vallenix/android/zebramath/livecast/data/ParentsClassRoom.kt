/*
 * Describes one parents' class room as an immutable record whose status code, checked against the
 * companion constants, drives needsRefresh.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class ParentsClassRoom(val id: Int,
                            val title: String?,
                            val imageUrl: String?,
                            val teacherName: String?,
                            val teacherImageUrl: String?,
                            val content: String?,
                            val status: Int,
                            val startTime: Long,
                            val timeDesc: String?,
                            val statusDesc: String?,
                            val liveClick: ParentsClassLiveClick?) : BaseData() {
    /**
     * Status codes 1 to 4 that the status field is compared against.
     */
    companion object {
        const val STATUS_PREPARING = 1
        const val STATUS_LIVING = 2
        const val STATUS_FINISHED = 3
        const val STATUS_CANCELLED = 4
    }

    /**
     * True unless status is 3 or 4, so preparing, living and any unlisted code such as 0 all count
     * as needing refresh.
     */
    val needsRefresh: Boolean
        get() = status != STATUS_FINISHED && status != STATUS_CANCELLED
}
