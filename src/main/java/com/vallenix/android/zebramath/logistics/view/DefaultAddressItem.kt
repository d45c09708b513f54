/*
 * Shows either the default delivery address or a prompt to add one, switching between two groups
 * of child views on each bind. Both groups are computed once in init from the inflated children,
 * so setAddress only toggles visibility and fills text. A null address shows the prompt group and
 * hides the rest.
 */
package com.vallenix.android.zebramath.logistics.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import org.jetbrains.anko.backgroundColorResource
import unnamed.R
import unnamed.ViewUtils4
import unnamed.childViews
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DefaultAddressItem
    @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {
    private val addressViews: List<View>
    private val otherViews: List<View>

    init {
        inflate(R.layout.logistics_view_default_address)
        backgroundColorResource = R.color.bg_001
        minHeight = ViewUtils4.dpToPx(115f)
        // These two views form the prompt group shown when there is no address.
        addressViews = listOf(findViewById(R.id.noAddressTv), findViewById(R.id.fillAddressTv))
        // Every other child except the divider is shown only when an address exists
        otherViews = childViews(this).filter {
            !addressViews.contains(it) && it != findViewById<View>(R.id.dividerIv)
        }.toList()
    }

    @ModelProp
    fun setAddress(address: DeliveryAddress?) {
        // For a non-null address the prompt views become GONE and the other group VISIBLE; for
        // null it is the reverse, and the name, phone and address text keep whatever they held
        // before.
        addressViews.forEach { it.visibility = if (address != null) View.GONE else View.VISIBLE }
        otherViews.forEach { it.visibility = if (address != null) View.VISIBLE else View.GONE }
        address?.let {
            findViewById<TextView>(R.id.nameTv).text = it.name
            findViewById<TextView>(R.id.phoneTv).text = it.phone
            findViewById<TextView>(R.id.addressTv).text = it.addressDesc
        }
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)?) {
        setOnClickListener { onClick?.invoke() }
    }
}
