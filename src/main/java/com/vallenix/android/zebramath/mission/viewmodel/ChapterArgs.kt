/*
 * Carries a mission id and chapter index through an Android Parcel, written and read as two ints
 * in the same order. withChapterIndex builds a new instance for another chapter of the same
 * mission and leaves the original unchanged.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class ChapterArgs(override val missionId: Int, override val chapterIndex: Int) :
    Parcelable, ChapterState {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChapterArgs> = object: Parcelable.Creator<ChapterArgs> {
            override fun createFromParcel(source: Parcel): ChapterArgs {
                return ChapterArgs(source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<ChapterArgs?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun withChapterIndex(args: ChapterArgs, chapterIndex: Int): ChapterArgs {
            // Only the chapter index changes; the mission id is carried over from args.
            return ChapterArgs(args.missionId, chapterIndex)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(missionId)
        dest.writeInt(chapterIndex)
    }
}
