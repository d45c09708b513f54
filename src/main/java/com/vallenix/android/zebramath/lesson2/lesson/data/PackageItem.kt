/*
 * One package item tied to an invoice id, with optional invoice detail lines that are null by
 * default.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

data class PackageItem(
    var invoiceId: Int = 0,
    var name: String = "",
    var invoiceDetails: List<InvoiceDetail>? = null
) : BaseData()
