/*
 * Epoxy row for a payment summary that shows its title and description as given and the price
 * through MoneyFormatter.formatYuan, all in view_pay_info views inflated at construction on a
 * white background.
 */
package com.vallenix.android.zebramath.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import kotlinx.android.synthetic.main.view_pay_info.view.*
import org.jetbrains.anko.backgroundColorResource
import unnamed.MoneyFormatter
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PayInfoView(context: Context) : ConstraintLayout(context) {
    @ModelProp
    fun setTitle(text: CharSequence?) {
        title.text = text
    }

    @ModelProp
    fun setDesc(text: CharSequence?) {
        desc.text = text
    }

    @ModelProp
    fun setPrice(price: Double) {
        // The Double price is formatted here, not by the caller.
        priceText.text = MoneyFormatter.formatYuan(price)
    }

    init {
        inflate(R.layout.view_pay_info)
        backgroundColorResource = R.color.white
    }
}
