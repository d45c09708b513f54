/*
 * Data holder pairing an optional week description with its optional list of tasks.
 */
package com.vallenix.android.zebramath.curriculum.data

import com.zensazo.android.common.data.BaseData

data class Week(
    val weekDesc: String? = null,
    val tasks: List<Task>? = null
) : BaseData()
