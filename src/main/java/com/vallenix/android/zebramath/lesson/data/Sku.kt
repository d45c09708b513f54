/*
 * Carries a sellable package's ids, week count, price, display texts and an optional material
 * list, and moves it between Android components through a Parcel. writeToParcel writes the fields
 * in a fixed order and SkuCreator reads them back in that same order, so adding or reordering a
 * field means changing both. The material list goes out as a presence flag, then a size, then each
 * Material through its own writeToParcel, and comes back through Material.CREATOR.
 */
package com.vallenix.android.zebramath.lesson.data

import android.os.Parcel
import android.os.Parcelable

import com.zensazo.android.common.data.BaseData

/**
 * 课包信息
 */
data class Sku(
    val skuId: Int = 0,
    val priceId: Int = 0,
    val weekCount: Int = 0,
    val weekCountDesc: String? = null,
    val skuPurchaseDesc: String? = null,
    val price: Double = 0.0,
    val pricePerMonthDesc: String? = null,
    val priceUnitDesc: String? = null,
    val originalPrice: String? = null,
    val originalPriceDesc: String? = null,
    val materialList: List<Material>? = null,
) : BaseData(), Parcelable {
    class SkuCreator : Parcelable.Creator<Sku> {
        override fun createFromParcel(parcel: Parcel): Sku {
            val skuId = parcel.readInt()
            val priceId = parcel.readInt()
            val weekCount = parcel.readInt()
            val weekCountDesc = parcel.readString()
            val skuPurchaseDesc = parcel.readString()
            val price = parcel.readDouble()
            val pricePerMonthDesc = parcel.readString()
            val priceUnitDesc = parcel.readString()
            val originalPrice = parcel.readString()
            val originalPriceDesc = parcel.readString()
            // A flag of 0 gives null rather than an empty list, so null and empty stay distinct
            // across the round trip; for example, an empty list writes 1 then 0 and comes back as
            // an empty ArrayList.
            val materialList = if (parcel.readInt()!=0)
                ArrayList(List(parcel.readInt()) { Material.CREATOR.createFromParcel(parcel) }) else null
            return Sku(skuId, priceId, weekCount, weekCountDesc, skuPurchaseDesc, price, pricePerMonthDesc, priceUnitDesc, originalPrice, originalPriceDesc, materialList)
        }

        override fun newArray(size: Int): Array<Sku?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android's Parcelable lookup
         * expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Sku> = SkuCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(skuId)
        parcel.writeInt(priceId)
        parcel.writeInt(weekCount)
        parcel.writeString(weekCountDesc)
        parcel.writeString(skuPurchaseDesc)
        parcel.writeDouble(price)
        parcel.writeString(pricePerMonthDesc)
        parcel.writeString(priceUnitDesc)
        parcel.writeString(originalPrice)
        parcel.writeString(originalPriceDesc)
        if (materialList != null) {
            parcel.writeInt(1)
            parcel.writeInt(materialList.size)
            materialList.forEach { it.writeToParcel(parcel,0) }
        } else {
            parcel.writeInt(0)
        }
    }


}
