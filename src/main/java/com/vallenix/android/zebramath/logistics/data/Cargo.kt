/*
 * Holds one cargo line: an id, an optional name and SKU, a quantity and timestamps.
 */
package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

data class Cargo(
    val id: Int,
    val name: String? = null,
    val sku: String? = null,
    val quantity: Int,
    val createdTime: Long,
    val updatedTime: Long
) : BaseData()
