/*
 * Shows the room's title in the title text view; a null room clears the text.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.widget.TextView
import com.vallenix.android.zebramath.livecast.data.Room
import unnamed.R

internal class TitleTextBinder(private val activity: LivePlayerActivity) : (Room?) -> Unit{
    override fun invoke(room: Room?) {
        val titleText = activity.findViewById<TextView>(R.id.titleText)
        titleText.text = room?.title
    }
}
