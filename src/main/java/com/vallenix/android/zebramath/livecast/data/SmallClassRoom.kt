/*
 * Describes one small-class live session and derives from its numeric status whether it still
 * needs refreshing.
 */
package com.vallenix.android.zebramath.livecast.data

import com.vallenix.tutor.common.model.BaseData

/**
id:Int                 小班课类id
title:String?          直播标题
imageUrl:String?         直播头卡图
teacherName:String?       老师名字
teacherImageUrl:String?    老师头像
status:Int                直播状态
startTime:Long            直播开始时间
timeDesc:String?           开课时间描述
 */
data class SmallClassRoom(
        val id: Int,
        val title: String?,
        val imageUrl: String?,
        val teacherName: String?,
        val teacherImageUrl: String?,
        val content: String?,
        val status: Int,
        val startTime: Long,
        val timeDesc: String?,
        val statusDesc: String?,
        val liveClick: SmallClassLiveClick?
) : BaseData() {
    /**
     * Preparing (1) and living (2) give true, finished (3) and cancelled (4) give false; any code
     * below 1 also gives true.
     */
    val needsRefresh: Boolean get() {
        return status <= STATUS_LIVING
    }

    /**
     * needsRefresh compares these codes by their numeric order.
     */
    companion object {
        const val STATUS_PREPARING = 1
        const val STATUS_LIVING = 2
        const val STATUS_FINISHED = 3
        const val STATUS_CANCELLED = 4
    }
}
