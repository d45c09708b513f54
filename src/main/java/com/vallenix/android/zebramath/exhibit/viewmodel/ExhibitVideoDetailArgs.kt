/*
 * Carries the video id, starting progress, mission id and source type into the detail screen as a
 * Parcelable. writeToParcel writes the fields in declaration order and the creator reads them back
 * in that same order, so changing one side alone would put values into the wrong fields.
 */
package com.vallenix.android.zebramath.exhibit.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class ExhibitVideoDetailArgs constructor(
        val videoId: Long,
        val initialProgress: Int,
        val missionId: Int,
        val fromType: Int): Parcelable {
    companion object {
       @JvmField val CREATOR = ArgsCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(videoId)
        parcel.writeInt(initialProgress)
        parcel.writeInt(missionId)
        parcel.writeInt(fromType)
    }

    class ArgsCreator : Parcelable.Creator<ExhibitVideoDetailArgs> {
        override fun createFromParcel(`in`: Parcel): ExhibitVideoDetailArgs {
            return ExhibitVideoDetailArgs(`in`.readLong(), `in`.readInt(), `in`.readInt(), `in`.readInt())
        }

        override fun newArray(size: Int): Array<ExhibitVideoDetailArgs?> {
            return arrayOfNulls(size)
        }
    }
}
