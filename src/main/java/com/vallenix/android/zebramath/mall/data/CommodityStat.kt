/*
 * Records the sold count for the commodity with commodityId.
 */
package com.vallenix.android.zebramath.mall.data

import com.zensazo.android.common.data.BaseData

class CommodityStat: BaseData(){
    var commodityId: Int = 0
    var soldCount: Int = 0
}
