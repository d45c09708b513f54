/*
 * Response of the purchased-lessons call: the user's lessons, a recent class time and a status.
 */
package com.vallenix.android.zebramath.curriculum.data

import com.zensazo.android.common.data.BaseData

data class UserLessonBundle(
        val userLessons: List<UserLesson>? = null,
        val recentClassTime: String? = null,
        val userSystematicStatus: Int
) : BaseData()
