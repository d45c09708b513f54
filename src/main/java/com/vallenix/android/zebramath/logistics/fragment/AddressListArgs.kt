/*
 * Parcelable argument holding only the Source an address list opens with.
 */
package com.vallenix.android.zebramath.logistics.fragment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressListArgs(
  val source: Source
) : Parcelable
