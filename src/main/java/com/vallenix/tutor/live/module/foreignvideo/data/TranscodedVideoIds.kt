package com.vallenix.tutor.live.module.foreignvideo.data

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 转码视频ID
 *
 * @param recordLiveTranscodedVideoId 录制直播转码视频ID
 * @param videoInteractionTranscodedVideoIds 视频互动转码视频ID列表
 */
data class TranscodedVideoIds(
    val recordLiveTranscodedVideoId: Long,
    val videoInteractionTranscodedVideoIds: List<Long>?,
) : BaseData()
