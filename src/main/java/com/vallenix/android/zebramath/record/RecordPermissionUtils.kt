/*
 * Checks that the microphone can really record, behind a RECORD_AUDIO request under code 8.
 * onPermissionsGranted and onPermissionsDenied route the answer through the function-object
 * classes back to the code-8 checks here. A grant runs a background recording test, stores a pass
 * in CommonPrefStore and posts the result to the callback. A denial or a recorder error opens
 * PermissionDialog.
 */
package com.vallenix.android.zebramath.record

import android.Manifest
import android.support.v4.app.FragmentActivity
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.zensazo.android.common.fdialog.PermissionAlertDialog
import unnamed.AudioRecorder
import unnamed.BackgroundRunner
import unnamed.DelayedTasks
import unnamed.DialogDismisser
import unnamed.PermissionUtils

object RecordPermissionUtils {
    private const val PREF_KEY_RECORD_AUDIO_TEST_PASSED = "record_audio_test_passed"
    /**
     * This flag is set while a test runs. Calls made meanwhile return at once and their callbacks
     * never run.
     */
    private var testing = false

    /**
     * Its callbacks are assigned after DialogDismisser.create returns it, and they run after the
     * base class handles the button.
     */
    class PermissionDialog : PermissionAlertDialog() {
        var grantedCallback: (() -> Unit)? = null
        var deniedCallback: (() -> Unit)? = null

        override fun onPositiveClick() {
            super.onPositiveClick()
            grantedCallback?.invoke()
        }

        override fun onNegativeClick() {
            super.onNegativeClick()
            deniedCallback?.invoke()
        }
    }

    fun checkRecordPermission(activity: FragmentActivity, requestCode: Int, callback: ((Boolean) -> Unit)?) {
        // Any code other than 8 is ignored, and the callback never runs.
        if (requestCode == 8) {
            testRecord(activity, callback)
        }
    }

    /**
     * Asks for the microphone under request code 8. The answer, or at once the held permission,
     * reaches the activity's onPermissionsGranted/Denied, which pass it on to the two below.
     */
    fun checkRecordPermission(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
        // An activity that implements PermissionCallback always goes through requestPermission,
        // even when the permission is already held.
        if (activity !is PermissionUtils.PermissionCallback
                && PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            testRecord(activity, callback)
            return
        }
        PermissionUtils.requestPermission(activity, "", 8, Manifest.permission.RECORD_AUDIO)
    }

    fun onPermissionsGranted(activity: FragmentActivity, requestCode: Int, callback: ((Boolean) -> Unit)?) =
            CheckPermissionResultWithCallback(activity, callback).invoke(requestCode, null)

    fun onPermissionsDenied(activity: FragmentActivity, requestCode: Int) =
            CheckPermissionResultRequest(activity).invoke(requestCode, null)

    fun requestPermissionIfNeeded(activity: FragmentActivity, requestCode: Int) {
        if (requestCode == 8) {
            openPermissionDialog(activity, null, null)
        }
    }

    private fun testRecord(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
        // A stored pass skips the test and reports true at once, on the calling thread.
        if (CommonPrefStore.get(PREF_KEY_RECORD_AUDIO_TEST_PASSED)?.toBoolean() == true) {
            callback?.invoke(true)
            return
        }

        if (testing) return
        testing = true
        // The test runs through BackgroundRunner. testing is cleared before the result is posted,
        // so a new call can start once this one ends.
        BackgroundRunner.execute {
            val result = doTestRecord(activity)
            testing = false
            DelayedTasks.post {
                callback?.invoke(result)
            }
        }
    }

    // Records twice; the test passes only if both reads return data.
    private fun doTestRecord(activity: FragmentActivity): Boolean {
        val audioRecorder = AudioRecorder()
        // On a recorder error, this posts the permission dialog and stops the recorder. Either
        // button finishes the activity unless it is a HomeActivity.
        audioRecorder.setErrorListener {
            DelayedTasks.post {
                val callback = {
                    if (activity !is HomeActivity) {
                        activity.finish()
                    }
                }
                openPermissionDialog(activity, callback, callback)
                audioRecorder.stop()
            }
        }
        audioRecorder.setSaving(true)
        audioRecorder.start()
        // Each buffer taken here is returned through recycleBuffer. A null first read skips the
        // second start and yields false.
        var byteBuffer = audioRecorder.pollEncodedBuffer()
        return if (byteBuffer != null) {
            audioRecorder.recycleBuffer(byteBuffer)
            audioRecorder.stop()
            audioRecorder.start()
            byteBuffer = audioRecorder.pollEncodedBuffer()
            val recordSucc: Boolean
            if (byteBuffer != null) {
                audioRecorder.recycleBuffer(byteBuffer)
                recordSucc = true
                // The pass is stored only after both reads succeed, so a failed test runs again on
                // the next call.
                CommonPrefStore.set(PREF_KEY_RECORD_AUDIO_TEST_PASSED, true)
            } else {
                recordSucc = false
            }
            audioRecorder.stop()
            recordSucc
        } else {
            audioRecorder.stop()
            false
        }
    }

    private fun openPermissionDialog(
        activity: FragmentActivity,
        granted: (() -> Unit)?,
        denied: (() -> Unit)?
    ) {
        // The dialog gets request code 8 under the key permission.request.code. If create returns
        // null, no callbacks are set.
        DialogDismisser.create(
            activity, PermissionDialog::class.java,
            "permission.request.code" to 8
        )?.run {
            grantedCallback = granted
            deniedCallback = denied
        }
    }
}
