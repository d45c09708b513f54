/*
 * Handles a recorded remark that stays local: it bumps the unuploaded voice count, sets the last
 * remark's status to 7, dismisses the exit dialog and clears uploading.
 */
package com.vallenix.android.zebramath.exhibit.activity

import unnamed.DialogDismisser

class OnAudioFileRecorded2(
    private val activity: ExhibitDetailActivity,
    private val audioKey: String,
    private val audioDuration: Long
) : () -> Unit {
    override fun invoke() {
        activity.setUnuploadedVoiceCount(activity.getUnuploadedVoiceCount() + 1)
        activity.playStatusMap[activity.remarks.size - 1] = 7
        activity.remarkAdapter.notifyDataSetChanged()
        DialogDismisser.dismiss(activity, ExhibitDetailActivity.ExitAlertDialog::class.java)
        activity.clearUploading()
        // Stores the audio key and duration under the same last-remark index given status 7.
        activity.audioInfos.put(
            activity.remarks.size - 1,
            Pair(audioKey, audioDuration)
        )
    }
}
