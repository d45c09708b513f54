/*
 * Parcelable holder for a single mission id, written and read as one int. EpisodeState's secondary
 * constructor builds its initial state from it.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class EpisodeArgs(val missionId: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeArgs> = object: Parcelable.Creator<EpisodeArgs> {
            override fun createFromParcel(source: Parcel): EpisodeArgs {
                // This must stay in step with writeToParcel, which writes only missionId.
                return EpisodeArgs(source.readInt())
            }

            override fun newArray(size: Int): Array<EpisodeArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(missionId)
    }
}
