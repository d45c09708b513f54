/*
 * One entry in the point history; recordType holds TYPE_CONSUME or TYPE_ADD.
 */
package com.vallenix.android.zebramath.point.data

import com.zensazo.android.common.data.BaseData

data class PointRecord(
        val id: Int = 0,
        val userId: Int = 0,
        val amount: Int = 0,
        val title: String? = null,
        val recordType: Int = 0,
        val ordinalTime: Long,
        val createTime: Long
) : BaseData() {

    companion object {
        const val TYPE_CONSUME = 0
        const val TYPE_ADD = 1
    }
}
