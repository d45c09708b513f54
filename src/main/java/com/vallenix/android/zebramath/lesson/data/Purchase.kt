/*
 * Holds a purchase type code with click text, a description and a clickable flag.
 */
package com.vallenix.android.zebramath.lesson.data

import com.zensazo.android.common.data.BaseData

data class Purchase(
    val type: Int = 0,

    val clickText: String? = null,

    val clickable: Boolean = false,

    val clickDesc: String? = null
) : BaseData() {
    /**
     * These are the defined type codes, and the default type of 0 matches none of them.
     */
    companion object {
        const val TYPE_UPCOMING = 1
        const val TYPE_SOLD_OUT = 3
        const val TYPE_PURCHASED = 5
        const val TYPE_ENDED = 6
    }
}
