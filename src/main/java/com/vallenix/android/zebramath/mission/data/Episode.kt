/*
 * Holds one lesson, made up of an id, title, integer date, optional chapter list and JS bridge
 * version, and carries it across Android Parcels. EpisodeCreator.createFromParcel reads the fields
 * in the order writeToParcel writes them, and each Chapter is delegated to Chapter's own
 * parceling. The chapter list is encoded as a presence flag and then a count with elements.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

/**
 * 课程data
 */
data class Episode(
        val id: Int = 0,
        val title: String? = null,
        val date: Int = 0,
        val chapterList: List<Chapter>? = null,
        //js桥版本
        val jsBridgeVersion: Int = 0
) : BaseData(), Parcelable {

    class EpisodeCreator : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode {
            val id = parcel.readInt()
            val title = parcel.readString()
            val date = parcel.readInt()
            // Flag 0 gives a null list; for example, 1, 3 is followed by three Chapter records
            // read in sequence.
            val chapterList: List<Chapter>? = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                val tmpChapterList: ArrayList<Chapter> = ArrayList(size)
                // The count-down loop consumes exactly size chapters, so jsBridgeVersion is read
                // from the right position.
                while (size != 0) {
                    tmpChapterList.add(Chapter.CREATOR.createFromParcel(parcel))
                    size--
                }
                tmpChapterList
            } else {
                null
            }
            // It is read last because writeToParcel writes it after the chapter list.
            val jsBridgeVersion = parcel.readInt()
            return Episode(
                id,
                title,
                date,
                chapterList,
                jsBridgeVersion)
        }

        override fun newArray(size: Int): Array<Episode?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(title)
            writeInt(date)

            // An empty list is written as 1, 0 and comes back as an empty list, not null.
            if (chapterList != null) {
                writeInt(1)
                val size = chapterList.size
                writeInt(size)
                if (size != 0) {
                    chapterList.forEach { item ->
                        item.writeToParcel(dest, 0)
                    }
                }
            } else {
                writeInt(0)
            }
            // This must stay after the list to match the read order in createFromParcel.
            writeInt(jsBridgeVersion)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Episode> = EpisodeCreator()
    }

}
