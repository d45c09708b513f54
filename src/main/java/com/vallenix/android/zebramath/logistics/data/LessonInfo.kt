/*
 * Carries a lesson id plus an optional name and image URL.
 */
package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

data class LessonInfo(
        val lessonId : Int,
        val name : String? = null,
        val imageUrl : String? = null
) : BaseData()
