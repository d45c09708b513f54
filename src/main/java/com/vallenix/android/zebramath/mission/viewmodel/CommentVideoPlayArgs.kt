/*
 * Carries a comment video's URL, title and auto-start flag between Android components as a
 * Parcelable, writing and reading the three fields in one fixed order.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class CommentVideoPlayArgs(
    val videoUrl: String?,
    val title: String?,
    val autoStartPlay: Boolean
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<CommentVideoPlayArgs> {

        override fun createFromParcel(`in`: Parcel): CommentVideoPlayArgs {
            // Reads the fields in the same order writeToParcel writes them; the flag comes back
            // true for any nonzero int.
            return CommentVideoPlayArgs(`in`.readString(), `in`.readString(), `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CommentVideoPlayArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoUrl)
        dest.writeString(title)
        dest.writeInt(if (autoStartPlay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentVideoPlayArgs> = ParcelCreator()
    }
}
