/*
 * Immutable mission record on BaseData; every property has a default, so any subset of named
 * arguments builds one, with numbers falling back to zero, strings to null and flags to false.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

data class Mission(
    val id: Int = 0,
    val type: Int = 0,
    val date: Int = 0,
    val lessonName: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val imageUrl: String? = null,
    val level: Int = 0,
    val week: Int = 0,
    val day: Int = 0,
    val luwdDesc: String? = null,
    val episodeId: Int = 0,
    val h5Url: String? = null,
    val liveStatusDesc: String? = null,
    val liveStartTime: Long = 0,
    val liveStatus: Int = 0,
    val starNum: Int = 0,
    val showStar: Boolean = false,
    val teacherImageUrl: String? = null,
    val rawMissionId: Int = 0,
    val shared: Boolean = false,
) : BaseData() {
    /**
     * Named Int codes for type; other values such as 1, 3 or 5 to 8 have no constant here.
     */
    companion object {
        const val TYPE_H5 = 2
        const val TYPE_TV_LIVE = 4

        const val TYPE_EPISODE = 9
        const val TYPE_PARENT_LIVE = 10
    }
}
