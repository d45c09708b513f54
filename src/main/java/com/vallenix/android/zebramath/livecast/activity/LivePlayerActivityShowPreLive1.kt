/*
 * Prepares the waiting screen from state. It shows the room's opening image when its URL is
 * present and always hides the quality label.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.ImageViewBinder

internal class LivePlayerActivityShowPreLive1(
        private val outerThis: LivePlayerActivity) : Lambda(1), Function1<LivePlayerState, Unit> {

    override fun invoke(state: LivePlayerState): Unit {

        val selectedRoom = state.room
        // A null room or an empty URL skips the image block entirely, leaving preLiveImage at its
        // current visibility and alpha.
        if (!selectedRoom?.openingImageUrl.isNullOrEmpty()) {
            outerThis.findViewById<ImageView>(R.id.preLiveImage).apply {
                visibility = View.VISIBLE
                alpha = 1F
                // The URL is read again from state.room, which is the same room as selectedRoom,
                // and the third argument passed is 0.
                ImageViewBinder.loadImageDefault(this, state.room?.openingImageUrl, 0)
            }
        }
        outerThis.findViewById<TextView>(R.id.qualityText).apply {
            visibility = View.GONE
        }

    }
}
