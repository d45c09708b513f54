/*
 * Holds an id, an optional name and link URL, and four Long times, as a Parcelable. writeToParcel
 * writes the fields in constructor order, and the CREATOR's createFromParcel reads them back in
 * that same order, so the two must change together.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

data class ShareActivityLink(
        val id: Int,
        val name: String?,
        val startTime: Long,
        val endTime: Long,
        val openTime: Long,
        val closeTime: Long,
        val linkUrl: String?
) : BaseData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(name)
        // The four Long times go out in a fixed order, and createFromParcel passes its four
        // readLong results by position, so swapping two lines here silently swaps those times.
        writeLong(startTime)
        writeLong(endTime)
        writeLong(openTime)
        writeLong(closeTime)
        writeString(linkUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareActivityLink> = ShareActivityLinkCreator()
    }

    class ShareActivityLinkCreator : Parcelable.Creator<ShareActivityLink> {
        override fun createFromParcel(source: Parcel): ShareActivityLink = ShareActivityLink(
                source.readInt(),
                source.readString(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString()
        )

        override fun newArray(size: Int): Array<ShareActivityLink?> = arrayOfNulls(size)
    }
}
