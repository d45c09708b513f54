/*
 * Holds an optional title and detail strings, as nested in Outline.
 */
package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

data class OutlineMonthDetail(
    val title: String? = null,
    val details: List<String>? = null,
) : BaseData()
