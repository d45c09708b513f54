/*
 * Carries the data for a share activity: its time bounds, rules, share records and awards, point
 * cost, and a `type` code for the sharing mode.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

/**
 * `shareRecords` and `shareAwards` default to null rather than empty lists, so callers must handle
 * null.
 */
data class ShareActivity(
        val id: Int,
        val name: String? = null,
        val desc: String? = null,
        val imageUrl: String? = null,

        val startTime: Long,
        val endTime: Long,
        val openTime: Long,
        val closeTime: Long,
        val ruleDesc: String? = null,
        val awardDescUrl: String? = null,

        val shareRecords: List<ShareRecord>? = null,
        val shareAwards: List<ShareAward>? = null,

        /** 分享活动花费积分数  */
        val costPoint: Int,
        /** 分享方式，分享到群、朋友圈、完成课程后可见  */
        val type: Int,

        val h5JumpUrl: String? = null
) : BaseData() {
    /**
     * Values expected in `type`.
     */
    companion object {
        /** 完成课程后可见  */
        const val TYPE_FINISH_LESSON = 0
        /** 完成课程之后，可分享至公共群  */
        const val TYPE_SHARE_GROUP = 1
        /** 完成课程之后，可分享至朋友圈  */
        const val TYPE_SHARE_MOMENT = 2
    }
}
