/*
 * A Parcelable pair of the forced flag and an optional change log.
 */
package com.vallenix.android.zebramath.upgrade

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UpgradeArgs(val forced: Boolean, val changeLog: String?) : Parcelable
