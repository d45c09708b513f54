/*
 * Wraps a single index so it can be passed between Android components as a Parcelable;
 * writeToParcel writes only that Int and OutlineArgsCreator reads it back, so both must change
 * together if fields are added.
 */
package com.vallenix.android.zebramath.lesson.fragment

import android.os.Parcel
import android.os.Parcelable

data class OutlineArgs(
    val index: Int
): Parcelable {
    class OutlineArgsCreator : Parcelable.Creator<OutlineArgs> {
        override fun createFromParcel(parcel: Parcel): OutlineArgs {
            val index = parcel.readInt()

            return OutlineArgs(
                index
            )
        }

        override fun newArray(size: Int): Array<OutlineArgs?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutlineArgs> = OutlineArgsCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
    }
}
