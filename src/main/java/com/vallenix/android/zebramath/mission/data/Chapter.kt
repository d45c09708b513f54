/*
 * Holds one chapter's type, title, content items, resource strings and finished flag, and carries
 * it between Android components as a Parcelable. writeToParcel and ChapterCreator.createFromParcel
 * must handle the fields in exactly the same order. The name property maps chapterType to a
 * display label.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

data class Chapter(
        val id: Int = 0,
        val chapterType: Int = 0,
        val hasTail: Boolean = false,
        val title: String? = null,
        val contentList: List<ChapterContent>? = null,
        val resourceList: List<String>? = null,
        var finished : Boolean = false
) : BaseData(), Parcelable {
    companion object {
        const val TYPE_COURSE = 1// 旧课程
        const val TYPE_GAME = 2
        const val TYPE_ASSIGNMENT = 3
        const val TYPE_REPORT = 4
        const val TYPE_ASSIGNMENT_V2 = 5
        const val TYPE_MATH_IN_LIFE = 6
        const val TYPE_CALL = 7
        const val TYPE_COURSE_V2 = 8 // 新课程

        @JvmField
        val CREATOR: Parcelable.Creator<Chapter> = ChapterCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(chapterType)
        parcel.writeInt(if (hasTail) 1 else 0)
        parcel.writeString(title)
        // A 1/0 flag comes before the list so both null and empty survive the round trip. Two
        // items write 1, 2 and then both items; an empty list writes 1, 0; null writes only 0.
        if (contentList != null) {
            parcel.writeInt(1)
            parcel.writeInt(contentList.size)
            for (i in contentList) {
                // Elements are written inline, so their format must match what
                // ChapterContent.CREATOR reads back.
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(resourceList)
        parcel.writeInt(if (finished) 1 else 0)
    }

    class ChapterCreator : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            val id = parcel.readInt()
            val chapterType = parcel.readInt()
            val hasTail = parcel.readInt() != 0
            val title = parcel.readString()
            // Reads the flag, then the count, then that many elements. A zero count yields an
            // empty list, not null.
            val contentList : List<ChapterContent>? = if (parcel.readInt() != 0) {
                var contentListLength = parcel.readInt()
                val contentList = ArrayList<ChapterContent>(contentListLength)
                while (contentListLength != 0) {
                    contentList.add(ChapterContent.CREATOR.createFromParcel(parcel))
                    contentListLength--
                }
                contentList
            } else {
                null
            }
            // Pairs with writeStringList, which keeps a null list as null.
            val resourceList = parcel.createStringArrayList()
            val finished = parcel.readInt() != 0
            return Chapter(id, chapterType, hasTail, title, contentList, resourceList, finished)
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both course types share one label, as do both assignment types. Any unknown type gives an
     * empty string.
     */
    val name : String
        get() = when (chapterType) {
            TYPE_GAME -> "随堂测"
            TYPE_COURSE, TYPE_COURSE_V2 -> "视频互动课"
            TYPE_ASSIGNMENT, TYPE_ASSIGNMENT_V2 -> "我当小老师"
            TYPE_REPORT -> "学习报告"
            TYPE_MATH_IN_LIFE -> "生活中的数学"
            TYPE_CALL -> "皮皮来电话"
            else -> ""
        }
}
