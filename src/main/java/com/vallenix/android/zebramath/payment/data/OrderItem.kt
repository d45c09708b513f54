/*
 * One line of an order: SKU and price ids with a unit price and quantity.
 */
package com.vallenix.android.zebramath.payment.data

import com.zensazo.android.common.data.BaseData

class OrderItem(var skuId: Int, var priceId: Int, var price: Double, var quantity: Int):BaseData()
