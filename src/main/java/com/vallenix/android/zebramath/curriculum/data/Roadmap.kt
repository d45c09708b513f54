package com.vallenix.android.zebramath.curriculum.data

import com.zensazo.android.common.data.BaseData

/**
 * 路线图
 */
data class Roadmap(
        val weeks: List<Week>? = null
) : BaseData()
