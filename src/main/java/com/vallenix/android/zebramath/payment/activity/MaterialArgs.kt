/*
 * Wraps one nullable image URL so it can travel in a Parcel; writeToParcel and MaterialArgsCreator
 * must stay symmetric, writing and reading the same single string.
 */
package com.vallenix.android.zebramath.payment.activity

import android.os.Parcel
import android.os.Parcelable

data class MaterialArgs(val imageUrl: String?) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android looks up by reflection when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialArgs> = MaterialArgsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(imageUrl)
        }
    }

    class MaterialArgsCreator : Parcelable.Creator<MaterialArgs> {
        override fun createFromParcel(source: Parcel): MaterialArgs {
            return MaterialArgs(source.readString())
        }

        override fun newArray(size: Int): Array<out MaterialArgs?> {
            return arrayOfNulls(size)
        }

    }
}
