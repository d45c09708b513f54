/*
 * Reacts to one remark's audio download: on success it plays the file unless an upload is in
 * progress, and on failure or cancellation it marks the row at the activity's current playing
 * index and resets that index to -1.
 */
package com.vallenix.android.zebramath.exhibit.activity

import java.io.File

import unnamed.AudioCache.AudioCacheCallback

class AudioDownloadCallback(
    private val activity: ExhibitDetailActivity,
    private val index: Int
) : AudioCacheCallback {

    override fun onDownloaded(file: File) {
        // While uploading, the file is not played; the row gets status 1 and no row counts as
        // playing.
        if (activity.isUploading) {
            activity.playStatusMap[index] = 1
            activity.setPlayingIndex(-1)
        } else {
            activity.audioPlayer.setSource(file)
            activity.audioPlayer.start()
            activity.setKeepScreenOn(true)
            activity.playStatusMap[index] = 2
            activity.setPlayingIndex(index)
        }
        activity.remarkAdapter.notifyDataSetChanged()
    }

    override fun onDownloadFailed() {
        activity.playStatusMap[activity.playingIndex] = 4
        activity.remarkAdapter.notifyDataSetChanged()
        activity.setPlayingIndex(-1)
    }

    override fun onDownloadCancelled() {
        activity.playStatusMap[activity.playingIndex] = 5
        activity.remarkAdapter.notifyDataSetChanged()
        activity.setPlayingIndex(-1)
    }

}
