/*
 * Groups an optional name with an optional list of MediaInfo entries.
 */
package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

data class Media(
    val name: String? = null,

    val mediaInfos: List<MediaInfo>? = null
) : BaseData()
