/*
 * Holds one commodity's listing data: name, prices, counts, sale window, images and description.
 * Numeric fields stay zero and string fields stay null until set.
 */
package com.vallenix.android.zebramath.mall.data

import com.zensazo.android.common.data.BaseData

class CommodityMeta: BaseData(){
    var id: Int = 0
    var name: String? = null
    var priceTag: String? = null
    var tokenFee: Int = 0
    var displayTokenFee: Int = 0
    var totalCount: Int = 0
    var startSaleTime: Long = 0
    var endSaleTime: Long = 0
    var coverImage: String? = null
    var cargoImage: String? = null
    var desc: String? = null
    var ordinal: Int = 0
}
