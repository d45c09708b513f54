/*
 * A Parcelable argument holding an optional delivery address, which is null by default.
 */
package com.vallenix.android.zebramath.logistics.activity

import android.annotation.SuppressLint
import android.os.Parcelable

import com.vallenix.android.zebramath.logistics.data.DeliveryAddress

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AddressArgs(
    val address: DeliveryAddress? = null
) : Parcelable
