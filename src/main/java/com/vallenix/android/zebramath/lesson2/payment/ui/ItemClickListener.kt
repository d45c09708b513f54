/*
 * Click listener bound to one fixed GiftPackage that hands that package to the callback on every
 * click, whatever view was tapped.
 */
package com.vallenix.android.zebramath.lesson2.payment.ui

import android.view.View
import com.vallenix.android.zebramath.lesson2.lesson.data.GiftPackage

internal class ItemClickListener(private val listener: (GiftPackage) -> Unit, private val giftPackage: GiftPackage) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(giftPackage)
    }

}
