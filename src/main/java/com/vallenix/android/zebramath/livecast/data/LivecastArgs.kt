/*
 * Passes a mission id and room id between Android components as a Parcelable.
 */
package com.vallenix.android.zebramath.livecast.data

import android.os.Parcel
import android.os.Parcelable

data class LivecastArgs(val missionId: Int, val roomId: Int): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(missionId)
        parcel.writeInt(roomId)
    }

    class LivecastArgsCreator : Parcelable.Creator<LivecastArgs> {
        override fun createFromParcel(parcel: Parcel): LivecastArgs {
            // Kotlin evaluates arguments left to right, so the first int read becomes missionId.
            return LivecastArgs(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<LivecastArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LivecastArgsCreator()
    }

    private constructor() : this(0, 0) {
    }

}
