/*
 * Holds a click action's type code, label text, enabled flag and toast text; both strings may be
 * null.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class SmallClassLiveClick(
        val type: Int,
        val clickText: String?,
        val clickable: Boolean,
        val clickToast: String?
) : BaseData()
