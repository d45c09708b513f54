/*
 * Shows a delivery-address card that switches between the filled-in address details and a lone
 * edit button, depending on what setAddress last received. Each constructor sets the background
 * and wires two click listeners. The address container opens the address list, and the edit button
 * starts address editing. Both clicks log an event carrying a status code. The held address is the
 * only shared state: the click handler and getAddressId read it after setAddress has stored it.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.android.zebramath.logistics.activity.AddressListActivity
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.layout.YtkFrameLayout

import unnamed.ActivityLauncher
import unnamed.EditAddressLauncher
import unnamed.LessonFrogLogger
import unnamed.ResourceIds
import unnamed.ViewByIdExtensions

class DeliveryAddressView : YtkFrameLayout {

    /**
     * Last value passed to setAddress. Null means no address is shown.
     */
    private var address: DeliveryAddress? = null

    constructor(context: Context?) : super(context) {
        setBackgroundResource(ResourceIds.color.bg_056)
        // The container only navigates when the held address has an id, but the click is logged
        // with status 2 whether or not it navigates.
        addressContainer.setOnClickListener {
            if (address?.id != null) {
                ActivityLauncher.startActivity(this.context, AddressListActivity::class.java)
            }
            logAddressClick(2)
        }
        // Edit-button clicks always start editing and are logged with status 1, so the two
        // statuses tell the two buttons apart in the event data.
        addressEditButton.setOnClickListener {
            EditAddressLauncher.startEditAddress(this.context)
            logAddressClick(1)
        }
    }

    /**
     * Same setup as the single-argument constructor, repeated verbatim. A change to the listeners
     * or background must be made in all three constructors.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(ResourceIds.color.bg_056)
        addressContainer.setOnClickListener {
            if (address?.id != null) {
                ActivityLauncher.startActivity(this.context, AddressListActivity::class.java)
            }
            logAddressClick(2)
        }
        addressEditButton.setOnClickListener {
            EditAddressLauncher.startEditAddress(this.context)
            logAddressClick(1)
        }
    }

    /**
     * Third copy of the shared setup. It must be kept in step with the other two.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setBackgroundResource(ResourceIds.color.bg_056)
        addressContainer.setOnClickListener {
            if (address?.id != null) {
                ActivityLauncher.startActivity(this.context, AddressListActivity::class.java)
            }
            logAddressClick(2)
        }
        addressEditButton.setOnClickListener {
            EditAddressLauncher.startEditAddress(this.context)
            logAddressClick(1)
        }
    }

    /**
     * Inflates the address layout with this view as parent, which is where the bindView properties
     * below find their ids. With a null inflater nothing is inflated.
     */
    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)
        inflater?.inflate(ResourceIds.layout.mall_view_delivery_address, this)
    }

    /**
     * The two branches are mutually exclusive. Null hides the details and shows only the edit
     * button. Any non-null address shows the container, hides the button and copies name, phone
     * and addressDesc into the three text views.
     */
    fun setAddress(address: DeliveryAddress?) {
        this.address = address
        if (address == null) {
            addressContainer.visibility = View.GONE
            addressEditButton.visibility = View.VISIBLE
        } else {
            addressContainer.visibility = View.VISIBLE
            addressEditButton.visibility = View.GONE
            userNameView.text = address.name
            phoneNumberView.text = address.phone
            addressView.text = address.addressDesc
        }
    }

    /**
     * Returns null both when no address is set and when the set address has no id.
     */
    fun getAddressId() = address?.id

    /**
     * Each view is found by id among this view's inflated children, so the ids must exist in
     * mall_view_delivery_address.
     */
    private val addressContainer: LinearLayout by ViewByIdExtensions.bindView<LinearLayout>(this, ResourceIds.id.address_container)
    private val addressEditButton: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.address_edit)
    private val addressView: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.address)
    private val phoneNumberView: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.phone_number)
    private val userNameView: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.user_name)

    companion object {
        // Builds a click event with fixed path, page and element names, attaches the caller's
        // addressStatus as an extra, and hands it to LessonFrogLogger.log.
        private fun logAddressClick(addressStatus: Int) {
            val data = FrogData("/click", "OrderDetailConfirmed", "addAddress")
            data.extra("addressStatus", addressStatus)
            LessonFrogLogger.getInstance()
            LessonFrogLogger.log(data)
        }
    }
}
