/*
 * Models a delivery address that AddressApi sends as a request body and that can pass between
 * Android components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.vallenix.android.zebramath.logistics.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

data class DeliveryAddress(
    val id: Int = 0,
    val userId: Int = 0,
    val name: String? = null,
    val phone: String? = null,
    val province: String? = null,
    val city: String? = null,
    val county: String? = null,
    val address: String? = null,
    val createdTime: Long = 0,
    val updatedTime: Long = 0,
    val status: Int = 0,
) : BaseData(), Parcelable {

    /**
     * Reads must match writeToParcel field by field, in both order and type. Adding or reordering
     * a field on only one side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(county)
        parcel.writeString(address)
        parcel.writeLong(createdTime)
        parcel.writeLong(updatedTime)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryAddress> {
        override fun createFromParcel(parcel: Parcel): DeliveryAddress {
            return DeliveryAddress(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryAddress?> {
            return arrayOfNulls(size)
        }
    }

    val addressDesc: String
        get() {
        // Null parts become empty strings and the parts are joined with no separator. For example,
        // province A, city null, county B and address C give ABC.
        return "${province ?: ""}${city ?: ""}${county ?: ""}${address ?: ""}"
    }
}
