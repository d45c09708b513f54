/*
 * Pairs an optional media URL with an optional URL to jump to.
 */
package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

data class MediaInfo(
    val url: String? = null,

    val jumpUrl: String? = null,
) : BaseData()
