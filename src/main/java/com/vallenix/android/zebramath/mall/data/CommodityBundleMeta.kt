/*
 * Pairs a commodity's listing metadata with its sales stats, both nullable.
 */
package com.vallenix.android.zebramath.mall.data

import com.zensazo.android.common.data.BaseData

class CommodityBundleMeta : BaseData()  {

    var commodityMeta: CommodityMeta? = null
    var stat: CommodityStat? = null
}
