/*
 * Renders one saved delivery address as an Epoxy list row. The layout is inflated once at
 * construction, and Epoxy then binds the address text, the default marker and three click
 * callbacks through the annotated setters. The row, the edit label and the delete label each get
 * their own listener, so a tap on edit or delete goes to that callback rather than the row's.
 */
package com.vallenix.android.zebramath.logistics.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import org.jetbrains.anko.backgroundColorResource
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class AddressItem
    @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.logistics_view_address)
        backgroundColorResource = R.color.bg_001
    }

    @ModelProp
    fun setAddress(address: DeliveryAddress) {
        findViewById<TextView>(R.id.nameTv).text = address.name
        findViewById<TextView>(R.id.phoneTv).text = address.phone
        findViewById<TextView>(R.id.addressTv).text = address.addressDesc
    }

    @ModelProp
    fun setIsDefault(isDefault: Boolean) {
        // GONE rather than INVISIBLE, so a non-default row gives up the marker's space.
        findViewById<ImageView>(R.id.defaultIv).visibility =
                if (isDefault) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)?) {
        setOnClickListener { onClick?.invoke() }
    }

    @CallbackProp
    fun setOnEdit(onEdit: (() -> Unit)?) {
        findViewById<TextView>(R.id.editTv).setOnClickListener { onEdit?.invoke() }
    }

    @CallbackProp
    fun setOnDelete(onDelete: (() -> Unit)?) {
        findViewById<TextView>(R.id.deleteTv).setOnClickListener { onDelete?.invoke() }
    }
}
