/*
 * Immutable record of an avatar URL, teacher name, WeChat id and QR code URL, all optional and
 * null by default.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

class Weixin(
    val avatarUrl: String? = null,
    val teacherName: String? = null,
    val wechatId: String? = null,
    val qrCodeUrl: String? = null
) : BaseData()
