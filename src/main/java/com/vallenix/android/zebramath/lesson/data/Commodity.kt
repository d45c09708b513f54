package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

/**
 * 课程
 */
data class Commodity(

        // 课程id
        val commodityId : Int = 0,

        // 课程名称
        val title: String? = null,

        // 简短介绍
        val desc: String? = null,

        // 价格
        val price: Double = 0.0,

        // 销售方式
        val priceUnitDesc: String? = null,

        // 原价
        val originalPrice: String? = null,

        // 购买情况
        val sellStatusDesc: String? = null
) : BaseData()
