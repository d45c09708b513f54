/*
 * Packs the order details for the payment flow into a Parcel: commodity id and name, lesson id and
 * type, the Sku and a keyfrom string. writeToParcel and PayArgsCreator must keep the same field
 * order, since Parcel values are read back by position.
 */
package com.vallenix.android.zebramath.payment.activity

import android.os.Parcel
import android.os.Parcelable
import com.vallenix.android.zebramath.lesson.data.Sku

data class PayArgs(val commodityId: Int,
                   val commodityName: String?,
                   val lessonId: Int,
                   private val lessonType: Int,
                   val sku: Sku,
                   val keyfrom: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayArgs> = PayArgsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(commodityId)
            writeString(commodityName)
            writeInt(lessonId)
            writeInt(lessonType)
            // The Sku is written inline by its own writeToParcel, so createFromParcel reads it
            // with Sku.CREATOR at exactly this point, between lessonType and keyfrom.
            sku.writeToParcel(parcel, 0)
            writeString(keyfrom)
        }
    }

    class PayArgsCreator : Parcelable.Creator<PayArgs> {
        override fun createFromParcel(source: Parcel): PayArgs {
            return PayArgs(source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    Sku.CREATOR.createFromParcel(source) as Sku,
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<PayArgs?> {
            return arrayOfNulls(size)
        }
    }

}
