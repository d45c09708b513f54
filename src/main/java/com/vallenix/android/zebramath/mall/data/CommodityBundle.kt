/*
 * Pairs a full Commodity with its CommodityStat sales data, both nullable.
 */
package com.vallenix.android.zebramath.mall.data

import com.vallenix.android.zebraenglish.mall.data.Commodity
import com.zensazo.android.common.data.BaseData

class CommodityBundle: BaseData() {

    var commodity: Commodity? = null
    var stat: CommodityStat? = null
}
