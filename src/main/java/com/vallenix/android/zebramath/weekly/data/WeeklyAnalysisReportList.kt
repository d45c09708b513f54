package com.vallenix.android.zebramath.weekly.data

import com.zensazo.android.common.data.BaseData

/**
 * 学情分析-数据对象（列表）
 */
data class WeeklyAnalysisReportList(
    /**
     * 学情分析列表
     */
    val weeklyAnalysisReportMetas: List<WeeklyAnalysisReportMeta>? = null,

    /**
     * 是否购买
     */
    val purchased :Boolean

) : BaseData()
