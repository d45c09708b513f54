package com.vallenix.tutor.live.module.foreignvideo.data

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 控制命令
 *
 * @param id ID
 * @param videoId 视频ID
 * @param activityType 活动类型
 * @param updatedTime 更新时间
 * @param createdTime 创建时间
 * @param pageToPageId 翻页ID
 * @param keynoteId 课件ID
 * @param keynotePageId 课件页ID
 * @param speakingCtrlCommandType 发言权控制类型
 * @param interactionCtrlCommandType 互动事件控制类型
 * @param timeSpanFromVideoStartInMs 相对视频开始的时间间隔（毫秒）
 */
data class CtrlCommand(
    val activityType: Int,
    val createdTime: Long,
    val id: Int,
    val interactionCtrlCommandType: Int,
    val keynoteId: Int,
    val keynotePageId: Int,
    val pageToPageId: Int,
    val speakingCtrlCommandType: Int,
    /**
     * 距离视频开始时间的距离
     */
    val timeSpanFromVideoStartInMs: Long,
    val updatedTime: Long,
    val videoId: String,
) : BaseData()
