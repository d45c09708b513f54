/*
 * Holds a lesson's id and type code, with an optional description and commodity list.
 */
package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

data class Lesson(
    val id: Int,

    val lessonType: Int,

    val lessonTypeDesc: String? = null,

    val commodityList: List<Commodity>? = null
) : BaseData() {
    /**
     * Codes for comparing against lessonType; no other codes are defined here.
     */
    companion object {
        const val TYPE_SYSTEM = 1
        const val TYPE_OTHER = 2
    }
}
