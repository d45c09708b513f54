/*
 * A Parcelable argument carrying a lesson id, and Parcelize generates the CREATOR, which is why
 * the lint warning is suppressed.
 */
package com.vallenix.android.zebramath.logistics.activity

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ShipmentArgs(
    val lessonId: Int
) : Parcelable
