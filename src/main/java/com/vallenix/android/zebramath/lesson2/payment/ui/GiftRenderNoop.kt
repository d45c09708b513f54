/*
 * Gift click handler that accepts a GiftPackage and does nothing with it.
 */
package com.vallenix.android.zebramath.lesson2.payment.ui

import com.vallenix.android.zebramath.lesson2.lesson.data.GiftPackage

private object GiftRenderNoop : (GiftPackage) -> Unit {
    override fun invoke(giftPackage: GiftPackage) { }
}
