/*
 * Course screen arguments: a mission and chapter plus two flags, packed into a Parcel as four ints
 * with each boolean stored as 1 or 0. copyOf rebuilds an equal instance field by field and reads
 * showCover through getShowCover, because the property is private.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class CourseArgs(
    override val missionId: Int, override val chapterIndex: Int,
    private val showCover: Boolean, val playReportEnterSound: Boolean
) : Parcelable, ChapterState {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseArgs> = object: Parcelable.Creator<CourseArgs> {
            override fun createFromParcel(source: Parcel): CourseArgs {
                // Reads in the order writeToParcel writes, and any nonzero int decodes as true.
                return CourseArgs(
                    source.readInt(), source.readInt(),
                    source.readInt() != 0, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CourseArgs?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun copyOf(args: CourseArgs) : CourseArgs {
            return CourseArgs(
                args.missionId, args.chapterIndex, args.getShowCover(), args.playReportEnterSound)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(missionId)
        dest.writeInt(chapterIndex)
        dest.writeInt(if (showCover) 1 else 0)
        dest.writeInt(if (playReportEnterSound) 1 else 0)
    }

    /**
     * Outside code, including copyOf, can read showCover only through this accessor.
     */
    fun getShowCover(): Boolean {
        return showCover
    }
}
