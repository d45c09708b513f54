/*
 * Immutable group price quote: display, regular and discount amounts as Double, plus group
 * capacity.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

data class GroupPrice(
    val cardPriceDesc: String?,
    val displayPrice: Double,
    val price: Double,
    val discountPrice: Double,
    val groupCapacity: Int
) : BaseData()
