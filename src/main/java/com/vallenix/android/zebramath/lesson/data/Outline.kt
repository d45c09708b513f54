/*
 * Describes an outline level, which defaults to 0, with its title, detail lines and optional month
 * breakdowns.
 */
package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

data class Outline(
    val level: Int = 0,

    val levelShortName: String? = null,

    val title: String? = null,

    val details: List<String>? = null,

    val outlineMonthDetailList: List<OutlineMonthDetail>? = null
) : BaseData()
