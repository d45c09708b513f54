/*
 * Sets play state 1, refreshes the remark list and header, then calls the activity class's
 * onAudioDownloadFailed.
 */
package com.vallenix.android.zebramath.exhibit.activity

class DownloadAudioFile2(private val activity: ExhibitDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.setPlayState(1)
        activity.remarkAdapter.notifyDataSetChanged()
        activity.refreshHeader()
        ExhibitDetailActivity.onAudioDownloadFailed()
    }
}
