/*
 * Carries a lesson id as Parcelable arguments: writeToParcel stores the single Int and CREATOR
 * reads it back, so both must keep the same field order.
 */
package com.vallenix.android.zebramath.payment.fragment

import android.os.Parcel
import android.os.Parcelable

import com.vallenix.android.zebramath.web.WebArgs

class PaySuccessArgs(
        val lessonId: Int) : WebArgs() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lessonId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaySuccessArgs> {
            override fun createFromParcel(source: Parcel): PaySuccessArgs {
                return PaySuccessArgs(source.readInt())
            }

            override fun newArray(size: Int): Array<PaySuccessArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
