package com.vallenix.tutor.live.module.foreignvideo.data

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 视频分段配置
 *
 * @param videoId 视频ID
 * @param estimateSliceSizeInByte 预估每个分段大小
 * @param slices 段列表
 * @param indexFileName 索引文件名
 * @param urlPrefixes 视频网络文件资源路径列表
 */
data class VideoInfo(
    val estimateSliceSizeInByte: Long,
    val indexFileName: String?,
    val slices: List<TranscodedVideoSlice>?,
    val urlPrefixes: List<String>?,
    val videoId: String?,
    val id: Long,
) : BaseData() {

    /**
     * Sum of all slice durations; null or empty slices give 0, e.g. 1000 and 2500 ms slices give
     * 3500.
     */
    val durationInMs: Long get() = slices?.sumOf { it.durationInMS } ?: 0L

}
