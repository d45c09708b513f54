package com.vallenix.android.zebramath.mall.data

import com.zensazo.android.common.data.BaseData

/**
 * One cart line kept in TrolleyStore: the commodity, how many, whether it is ticked for paying, and when it
 * was last added (the cart lists the newest first).
 */
class TrolleyData : BaseData() {
    var commodityId: Int = 0
    var count: Int = 0
    var selected: Boolean = false
    var updateTime: Long = 0
}
