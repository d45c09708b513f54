/*
 * Handles the result for the newest recorded remark: a non-null remark replaces the last list
 * entry, and that entry's status becomes 1.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.vallenix.android.zebramath.exhibit.data.ShowRemark
import unnamed.DialogDismisser

class OnAudioFileRecorded1(private val activity: ExhibitDetailActivity) : (ShowRemark?) -> Unit {
    override fun invoke(remark: ShowRemark?) {
        if (remark != null) {
            activity.remarks[activity.remarks.size - 1] = remark
            activity.playStatusMap[activity.remarks.size - 1] = 1
            activity.remarkAdapter.notifyDataSetChanged()
        }
        // The exit dialog is dismissed and uploading cleared even when the remark is null.
        DialogDismisser.dismiss(activity, ExhibitDetailActivity.ExitAlertDialog::class.java)
        activity.clearUploading()
    }
}
