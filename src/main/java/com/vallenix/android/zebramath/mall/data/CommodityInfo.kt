/*
 * Holds a title and a list of image URLs, both nullable.
 */
package com.vallenix.android.zebramath.mall.data

import com.zensazo.android.common.data.BaseData

class CommodityInfo: BaseData() {
    var title: String? = null
    var imageUrls: List<String>? = null
}
