/*
 * Invoice line entry; unlike name and imageUrl, quantity has no default.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

data class InvoiceDetail(
    var name: String = "",
    var imageUrl: String = "",
    var quantity: Int
) : BaseData()
