package com.vallenix.android.zebramath.weekly.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportList
import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta

/**
 * Every field has a default, so an initial state can be built with no arguments: an empty list and
 * a request that is still Uninitialized.
 */
data class WeeklyState(
    /**
     * 学情分析列表
     */
    val weeklyList: List<WeeklyAnalysisReportMeta> =emptyList(),

    /**
     * 学情分析列表请求
     */
    val request: Async<WeeklyAnalysisReportList> = Uninitialized,

    /**
     * 是否购买
     */
    val purchased: Boolean = false,

    /**
     * 是否加载完毕
     */
    val noMore: Boolean = false,

    /**
     * 是否加载第一页
     */
    val loadingFirstPage: Boolean = false
) : MvRxState {
    /** The first page is loading (the pull-to-refresh header spins). */
    val isRefreshing: Boolean get() = loadingFirstPage

    /** Bought but no report yet, as against not bought. */
    val noData: Boolean get() = purchased
}
