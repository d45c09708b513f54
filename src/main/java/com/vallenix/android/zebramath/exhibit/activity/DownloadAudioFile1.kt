/*
 * Holds an audio URL and, when invoked, plays that audio locally and refreshes the remark list.
 */
package com.vallenix.android.zebramath.exhibit.activity

class DownloadAudioFile1(private val activity: ExhibitDetailActivity, private val audioUrl: String) : () -> Unit {
    override fun invoke() {
        activity.playLocalAudio(audioUrl)
        activity.remarkAdapter.notifyDataSetChanged()
    }
}
