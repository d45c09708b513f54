/*
 * Holds one chapter item's content, an integer kind with optional video, web app or call payloads,
 * and carries it across Android Parcels. writeToParcel and ChapterContentCreator.createFromParcel
 * must keep the same field order: id, contentType, videoUrl, videoDuration, then a presence flag
 * for each nullable nested value. CREATOR is the static field Android uses to rebuild instances.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData

data class ChapterContent(
        val id: Int = 0,
        val contentType: Int = 0,
        val videoUrl: String? = null,
        val videoDuration: Long,
        val videoThumbnails: List<VideoThumbnail>?,
        val webApp: WebApp? = null,
        val zebraCall: ZebraCall? = null,
) : BaseData(), Parcelable {

    class ChapterContentCreator : Parcelable.Creator<ChapterContent> {
        override fun createFromParcel(parcel: Parcel): ChapterContent {
            val id = parcel.readInt()
            val contentType = parcel.readInt()
            val videoUrl = parcel.readString()
            val videoDuration = parcel.readLong()
            // A leading 0 means the list was null; otherwise a count follows, then that many
            // thumbnails, e.g. 1, 2, thumb, thumb for two items.
            val videoThumbnails: List<VideoThumbnail>? = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                val tmpVideoThumbnails: ArrayList<VideoThumbnail> = ArrayList(size)
                // Exactly size elements are read, so the next readInt lands on the webApp flag; a
                // wrong count would shift every later field.
                while (size != 0) {
                    tmpVideoThumbnails.add(VideoThumbnail.CREATOR.createFromParcel(parcel))
                    size--
                }
                tmpVideoThumbnails
            } else {
                null
            }

            // Flag 1 means a WebApp body follows; 0 means none was written.
            val webApp: WebApp? = if (parcel.readInt() != 0) {
                WebApp.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val zebraCall: ZebraCall? = if (parcel.readInt() != 0) {
                ZebraCall.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            return ChapterContent(
                    id,
                    contentType,
                    videoUrl,
                    videoDuration,
                    videoThumbnails,
                    webApp,
                    zebraCall,
            )
        }

        /**
         * Android uses this to allocate typed arrays, filled with nulls until the elements are
         * read.
         */
        override fun newArray(size: Int): Array<ChapterContent?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeInt(contentType)
            writeString(videoUrl)
            writeLong(videoDuration)

            // An empty list still writes 1 then 0, so the reader gets an empty list rather than
            // null.
            if (videoThumbnails != null) {
                writeInt(1)
                val size = videoThumbnails.size
                writeInt(size)
                if (size != 0) {
                    videoThumbnails.forEach { item ->
                        item.writeToParcel(dest, 0)
                    }
                }
            } else {
                writeInt(0)
            }

            // writeToParcel returns Unit, which is non-null, so the elvis writes 0 only when
            // webApp itself is null.
            webApp?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)

            zebraCall?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChapterContent> = ChapterContentCreator()
        /**
         * Values expected in contentType, each matching the payload field that applies.
         */
        const val TYPE_VIDEO = 1
        const val TYPE_WEB_APP = 2
        const val TYPE_ZEBRACALL = 3
    }

}
