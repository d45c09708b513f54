/*
 * Open Parcelable carrying an optional url and title, both null by default.
 */
package com.vallenix.android.zebramath.web

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class WebArgs(val url: String? = null, val title: String? = null) : Parcelable
