/*
 * Epoxy row for picking a delivery address: setAddress switches between the address fields and a
 * placeholder, and taps go to an optional callback. Declaration order matters, because the first
 * init block inflates the layout before addressViews collects the inflated children that
 * setAddress later shows or hides.
 */
package com.vallenix.android.zebramath.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import kotlinx.android.synthetic.main.view_select_address.view.*
import unnamed.ViewUtils4
import unnamed.childViews
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SelectAddressView(context: Context) : ConstraintLayout(context) {
    @ModelProp
    fun setAddress(address: DeliveryAddress?) {
        // A null address shows only the placeholder. remarkTv is outside
        // addressViews, so its visibility is not changed here.
        if (address == null) {
            addressViews.forEach { it.visibility = View.GONE }
            noAddressTv.visibility = View.VISIBLE
        } else {
            addressViews.forEach { it.visibility = View.VISIBLE }
            noAddressTv.visibility = View.GONE
            nameTv.text = address.name
            phoneTv.text = address.phone
            addressTv.text = address.addressDesc
        }
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)? = null) {
        // Installed even when onClick is null, so the row stays clickable whether or not a
        // callback is given.
        setOnClickListener {
            onClick?.invoke()
        }
    }

    init {
        inflate(R.layout.view_select_address)
        minHeight = ViewUtils4.dpToPx(115f)
        setBackgroundResource(R.color.white)
    }

    /**
     * Filled once in the next init block as a snapshot, so views added to the layout later are not
     * included.
     */
    private val addressViews: List<View>

    init {
        // Child views whose visibility follows whether an address is set
        addressViews = childViews(this).filter {
            it.id != R.id.noAddressTv && it.id != R.id.remarkTv
        }.toList()
    }
}
