/*
 * Carries an id plus an optional nickname, image URL and video URL as a Parcelable. writeToParcel
 * writes the four fields in constructor order, and ZebraCallCreator reads them back in that same
 * order.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

data class ZebraCall(
        val id: Int = 0,
        val nickName: String? = null,
        val imageUrl: String? = null,
        val videoUrl: String? = null
) : BaseData(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(nickName)
        writeString(imageUrl)
        writeString(videoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZebraCall> = ZebraCallCreator()
    }

    class ZebraCallCreator : Parcelable.Creator<ZebraCall> {
        /**
         * Arguments are matched by position, so the three readString calls fill nickName, imageUrl
         * and videoUrl correctly only while writeToParcel keeps that order.
         */
        override fun createFromParcel(source: Parcel): ZebraCall = ZebraCall(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun newArray(size: Int): Array<ZebraCall?> = arrayOfNulls(size)
    }
}
