package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

// 省市区数据
data class Area(
    val name: String?,
    val value: Int,
    val children: List<Area>?
) : BaseData()
