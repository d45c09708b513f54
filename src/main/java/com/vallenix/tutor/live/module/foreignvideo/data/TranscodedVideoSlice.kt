package com.vallenix.tutor.live.module.foreignvideo.data

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 转码视频分片信息
 *
 * @param fileName 资源文件名
 * @param sizeInByte 大小
 * @param durationInMS 时长
 */
data class TranscodedVideoSlice(
    val durationInMS: Long,
    val fileName: String?,
    val sizeInByte: Long,
) : BaseData()
