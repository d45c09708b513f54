/*
 * Parcelable arguments for a login screen; from stays null when omitted.
 */
package com.vallenix.android.zebramath.portal.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginArgs(
        val from: String? = null
) : Parcelable
