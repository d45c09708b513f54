/*
 * Holds one lesson entry of a user: its ids, type, names, description, current level, class start
 * time and whether it is chosen.
 */
package com.vallenix.android.zebramath.curriculum.data

import com.zensazo.android.common.data.BaseData

data class UserLesson(
        val userId: Int,
        val lessonId: Int,
        val lessonType: Int,
        val level: Int, // 当前的章节level
        val name: String? = null,
        val shortName: String? = null,
        val desc: String? = null,
        val startClassTime: Long,
        val chosen: Boolean
) : BaseData()
