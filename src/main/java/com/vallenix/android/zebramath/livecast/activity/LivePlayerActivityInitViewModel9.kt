/*
 * Renders a quality change. It writes the quality's text into the label and swaps background and
 * text color between the HD and LD options, so the chosen one gets one style and the other gets
 * the second. If playback is running, it then restarts it.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.viewmodel.Quality
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LivePlayerActivityInitViewModel9(
        private val outerThis: LivePlayerActivity) : Lambda(1), Function1<Quality, Unit> {

    override fun invoke(quality: Quality) {
        outerThis.findViewById<TextView>(R.id.qualityText).text = quality.toString()
        // Only HD and LD are handled, and for any other value both option views keep their current
        // styles.
        when (quality) {
            Quality.HD -> {
                outerThis.findViewById<TextView>(R.id.qualityHDText).apply {
                    setBackgroundResource(2131231626)
                    // The safe calls skip setTextColor when context or resources is null, but the
                    // background has already been set.
                    context?.resources?.getColor(2131100257)?.let { setTextColor(it) }
                }
                outerThis.findViewById<TextView>(R.id.qualityLDText).apply {
                    setBackgroundResource(2131231625)
                    context?.resources?.getColor(2131100248)?.let { setTextColor(it) }
                }
            }
            Quality.LD -> {
                outerThis.findViewById<TextView>(R.id.qualityHDText).apply {
                    setBackgroundResource(2131231625)
                    context?.resources?.getColor(2131100248)?.let { setTextColor(it) }
                }
                outerThis.findViewById<TextView>(R.id.qualityLDText).apply {
                    setBackgroundResource(2131231626)
                    context?.resources?.getColor(2131100257)?.let { setTextColor(it) }
                }
            }
        }

        // The player is reset before it starts again, so playback resumes after the switch; when
        // nothing is playing, only the views change.
        if (LivePlayerActivity.isPlayingOf(outerThis)) {
            LivePlayerActivity.resetPlaybackOf(outerThis)
            LivePlayerActivity.startPlayFromCallback(outerThis)
        }

    }
}
