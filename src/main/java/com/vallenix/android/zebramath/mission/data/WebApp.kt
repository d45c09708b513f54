/*
 * Describes a web app by id, main script, path, time offset and finished flag, as a Parcelable
 * QuestionData. writeToParcel and WebAppCreator use the same field order.
 */
package com.vallenix.android.zebramath.mission.data

import android.os.Parcel
import android.os.Parcelable
import com.zensazo.android.common.data.BaseData
import java.io.File
import unnamed.QuestionData
import unnamed.ResourceFileUtils

data class WebApp(
        val id: Int = 0,
        val mainScript: String? = null,
        val path: String? = null,
        val timeOffset: Long,
        val finished: Boolean
) : BaseData(), QuestionData, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(mainScript)
        writeString(path)
        writeLong(timeOffset)
        // finished is written as 1 or 0, and the creator reads any nonzero Int back as true.
        writeInt((if (finished) 1 else 0))
    }

    override fun describeContents() = 0

    override fun getUrl(): String? {
        val dir: File? = ResourceFileUtils.getCachedFile(mainScript)
        return if (dir == null || path == null) null else "file://" + dir.absolutePath + path
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebApp> = WebAppCreator()
    }

    class WebAppCreator : Parcelable.Creator<WebApp> {
        override fun createFromParcel(source: Parcel): WebApp = WebApp(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readInt() != 0
        )

        override fun newArray(size: Int): Array<WebApp?> = arrayOfNulls(size)
    }
}
