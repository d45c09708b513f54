/*
 * Coupon holds one coupon's owner, amount, validity window, usage state and stacking rules, and it
 * can be passed between Android components through a Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order. Any added or
 * reordered field must change in both places.
 */
package com.vallenix.android.zebramath.coupon.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

data class Coupon(
    val id: Int,
    val userId: Int,
    val userType: Int,
    val unsupportedDiscountTypes: List<Int>? = null,
    val name: String?,
    val amount: Double,
    val status: Int,
    val used: Boolean,
    val startValidTime: Long,
    val endValidTime: Long,
    val desc: String?,
    val scope: Int,
    val minimumCharge: Double,
    val stackable: Boolean,
    /**
     * 是否限时
     */
    val timeLimited: Boolean,
    val obtainTime: Long,
    val useTime: Long,
    val jumpUrl: String? = null
) : BaseData(), Parcelable {

    /**
     * Returning 0 means no parcelled field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeInt(userType)
        // The nullable list is written as a presence flag, then its size, then each element. For
        // example, [3, 5] becomes 1, 2, 3, 5, while null becomes a single 0.
        unsupportedDiscountTypes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { discountType ->
                parcel.writeInt(discountType)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeDouble(amount)
        parcel.writeInt(status)
        // Booleans are stored as the ints 1 or 0 and are restored by checking for non-zero.
        parcel.writeInt(if(used) 1 else 0)
        parcel.writeLong(startValidTime)
        parcel.writeLong(endValidTime)
        parcel.writeString(desc)
        parcel.writeInt(scope)
        parcel.writeDouble(minimumCharge)
        parcel.writeInt(if(stackable) 1 else 0)
        parcel.writeInt(if(timeLimited) 1 else 0)
        parcel.writeLong(obtainTime)
        parcel.writeLong(useTime)
        parcel.writeString(jumpUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> = object : Parcelable.Creator<Coupon> {
            override fun createFromParcel(source: Parcel): Coupon {
                return Coupon(
                    source.readInt(),// id
                    source.readInt(),// userId
                    source.readInt(),// userType
                    if (source.readInt() != 0) {
                        var size = source.readInt()
                        val list = ArrayList<Int>(size)
                        // The loop counts down from the stored size, so a size of 0 gives an empty
                        // list.
                        while (size != 0) {
                            list.add(source.readInt())
                            size--
                        }
                        list
                    } else {
                        null
                    },// unsupportedDiscountTypes
                    source.readString(),// name
                    source.readDouble(),// amount
                    source.readInt(),// status
                    source.readInt() != 0,// used
                    source.readLong(),// startValidTime
                    source.readLong(),// endValidTime
                    source.readString(),// desc
                    source.readInt(),// scope
                    source.readDouble(),// minimumCharge
                    source.readInt() != 0,// stackable
                    source.readInt() != 0,// timeLimited
                    source.readLong(),// obtainTime
                    source.readLong(),// useTime
                    source.readString(),// jumpUrl
                )
            }

            // The returned array is all nulls, and the framework fills it when reading typed
            // arrays.
            override fun newArray(size: Int): Array<Coupon?> {
                return arrayOfNulls(size)
            }
        }
    }


}
