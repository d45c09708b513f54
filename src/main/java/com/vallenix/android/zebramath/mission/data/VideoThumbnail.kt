/*
 * Pairs an optional image URL with a Long offset as a Parcelable. writeToParcel writes the URL and
 * then the offset, and VideoThumbnailCreator reads them in that order to rebuild an equal object.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

data class VideoThumbnail(
    val imageUrl: String?,
    val offset: Long
) : BaseData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(imageUrl)
        writeLong(offset)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoThumbnail> = VideoThumbnailCreator()
    }

    class VideoThumbnailCreator : Parcelable.Creator<VideoThumbnail> {
        override fun createFromParcel(source: Parcel): VideoThumbnail = VideoThumbnail(
                source.readString(),
                source.readLong()
        )

        override fun newArray(size: Int): Array<VideoThumbnail?> = arrayOfNulls(size)
    }
}
