/*
 * Holds one mall commodity's details as mutable properties, with numbers starting at zero and
 * text, lists and share details starting as null until assigned.
 */
package com.vallenix.android.zebraenglish.mall.data

import com.vallenix.android.zebramath.mall.data.CommodityInfo
import com.vallenix.android.zebramath.mall.data.ServiceDescription
import com.vallenix.android.zebramath.mall.data.ShareInfo
import com.zensazo.android.common.data.BaseData

/**
 * Every property has a default, so an instance can be built empty and then filled one field at a
 * time.
 */
class Commodity : BaseData() {

    var desc: String? = null

    var displayTokenFee: Int = 0

    var id: Int = 0

    var imageUrls: List<String>? = null

    var name: String? = null

    var ordinal: Int = 0

    var startSaleTime: Long = 0

    var tokenFee: Int = 0

    var totalCount: Int = 0

    var commodityInfos: List<CommodityInfo>? = null

    var priceTag: String? = null

    var serviceDescriptions: List<ServiceDescription>? = null

    /**
     * Like startSaleTime, an unset value reads as zero.
     */
    var endSaleTime: Long = 0
    var shareInfo : ShareInfo? = null
}
