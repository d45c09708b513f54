/*
 * Chapter result that Android can pass between components as a Parcelable; writeToParcel and
 * ReportCreator must keep the same field order.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable

import com.zensazo.android.common.data.BaseData

data class Report(val chapterId: Int = 0, val chapterType: Int = 0, val finished: Boolean = true) : BaseData(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(chapterId)
            writeInt(chapterType)
            // The Boolean is written as an Int, 1 or 0.
            writeInt(if (finished) 1 else 0)
        }
    }


    class ReportCreator : Parcelable.Creator<Report> {

        override fun createFromParcel(parcel: Parcel): Report = with(parcel) {
            // Reads follow write order; any non-zero third Int becomes true.
            Report(readInt(), readInt(), readInt() != 0)
        }

        override fun newArray(size: Int): Array<Report?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Report> = ReportCreator()

    }

}
