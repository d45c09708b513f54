/*
 * Handles a failed recording start by toasting a storage-full message for an IOException or a
 * generic recording-failed message otherwise, then stopping the recording.
 */
package com.vallenix.android.zebramath.exhibit.activity

import java.io.IOException
import unnamed.ToastUtils2

internal class ExhibitDetailStartRecordError(
        private val activity: ExhibitDetailActivity
) : (Exception?) -> Unit {

    override fun invoke(e: Exception?) {
        ToastUtils2.show(if (e is IOException) {
            "设备存储空间不足"
        } else {
            "录音失败"
        })
        activity.stopRecord(true, false)
    }
}
