/*
 * Gift package data: package items plus the default item's invoice id, name and image; items
 * defaults to null, not an empty list.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

data class GiftPackage(
    var id: Int = 0,
    var material: Boolean = false,
    var items: List<PackageItem>? = null,
    var defaultItemInvoiceId: Int = 0,
    var defaultItemName: String = "",
    var imageUrl: String = ""
) : BaseData()
