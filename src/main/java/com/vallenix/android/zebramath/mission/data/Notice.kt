/*
 * Notice record with no defaults, so callers must pass every field, even nullable ones.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

data class Notice(
    val id: Int,
    val title: String?,
    val webUrl: String?,
    val nativeUrl: String?,
    val startTime: Long,
    val endTime: Long,
) : BaseData()
