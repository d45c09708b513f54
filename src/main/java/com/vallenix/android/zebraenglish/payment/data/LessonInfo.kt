/*
 * Holds a lesson's id, display name and image URL as mutable fields.
 */
package com.vallenix.android.zebraenglish.payment.data

import com.zensazo.android.common.data.BaseData

/**
 * 课程信息
 */
class LessonInfo: BaseData() {
    var imageUrl: String? = null
    var lessonId = 0
    var name: String? = null
}
