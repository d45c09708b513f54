/*
 * Holds a dialog's title, message, text gravity, cancelability and button labels, and flattens
 * them to a Parcel so they can travel in a Bundle or Intent.
 */
package com.vallenix.android.zebramath.dialog

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity

data class DialogArgs(val title: String? = null,
                      val message: String? = null,
                      val gravity: Int = Gravity.LEFT,
                      private val isCancelable: Boolean = true,
                      val okText: String? = null,
                      val cancelText: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(message)
            writeInt(gravity)
            // Cancelability is stored as 1 or 0, and createFromParcel treats any nonzero int as
            // true.
            writeInt(if (isCancelable) 1 else 0)
            writeString(okText)
            writeString(cancelText)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogArgs> = DialogArgsCreator()
    }

    class DialogArgsCreator : Parcelable.Creator<DialogArgs> {
        override fun createFromParcel(parcel: Parcel): DialogArgs {
            // Values are read in exactly the order writeToParcel wrote them; reordering either
            // side would shift values into the wrong fields.
            return DialogArgs(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<DialogArgs?> {
            return arrayOfNulls(size)
        }
    }
}
