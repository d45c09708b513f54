package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

/**
 * 课程详情
 */
data class CommodityDetail(
        // 课程id
        val commodityId : Int = 0,

        // 课程对应的 lesson id
        val lessonId : Int = 0,

        // 课程类型
        val lessonType : Int = 0,

        // 大图url
        val bannerUrl: String? = null,

        // 课程名
        val title: String? = null,

        // 简短描述
        val desc: String? = null,

        // 销售状态
        val sellStatusDesc: String? = null,

        // 课程分级列表
        val skuList: List<Sku>? = null,

        // 课程大纲
        val outlineList: List<Outline>? = null,

        // 教材试看列表
        val mediaList: List<Media>? = null,

        // 课程购买状态
        val purchase: Purchase? = null,

        // 教师微信信息
        val csWeixin: CsWeixinVO? = null
):BaseData()
