/*
 * Bundles a nullable ShowMeta, a nullable Video and a show flag. Every argument has a default.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class ShowAndVideoMeta(
        var show: Boolean = false,
        // 秀数据
        var showMeta: ShowMeta? = null,
        // 视频数据
        var video: Video? = null
) : BaseData()
