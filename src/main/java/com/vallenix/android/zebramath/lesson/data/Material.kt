/*
 * Carries an optional description and image URL that can be written to an Android Parcel and
 * rebuilt from it.
 */
package com.vallenix.android.zebramath.lesson.data

import android.os.Parcel
import android.os.Parcelable

import com.zensazo.android.common.data.BaseData

data class Material(
    val materialDesc: String? = null,

    val materialImageUrl: String? = null
) : BaseData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the two fields in a fixed order, and createFromParcel must read them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(materialDesc)
        parcel.writeString(materialImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Material> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<Material> {
        override fun createFromParcel(`in`: Parcel): Material {
            return Material(
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<Material?> {
            return arrayOfNulls(size)
        }
    }
}
