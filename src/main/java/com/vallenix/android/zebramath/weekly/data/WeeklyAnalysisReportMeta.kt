package com.vallenix.android.zebramath.weekly.data

import android.os.Parcelable

import com.zensazo.android.common.data.BaseData

import kotlinx.android.parcel.Parcelize

/**
 * 学情分析-数据对象（元数据）
 */

@Parcelize
data class WeeklyAnalysisReportMeta(
    /**
     * 学情Id
     */
    val id :Long,

    /**
     * 学情名称
     */
    val name : String? = null,

    /**
     * 学情短名称
     */
    val shortName : String? = null,

    /**
     * 日期
     */
    val date:Int,

    /**
     * url
     */
    val url:String?=null
    ):BaseData(),Parcelable
