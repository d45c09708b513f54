package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

/**
 * 教师微信
 */
data class CsWeixinVO(
        // 老师头像地址
        val avatarUrl: String? = null,

        // 老师名字
        val teacherName: String? = null,

        // 微信号
        val wechatId: String? = null,

        // 微信二维码地址
        val qrCodeUrl: String? = null
): BaseData()
