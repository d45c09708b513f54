/*
 * Verifies that audio recording really works and shows a permission dialog when needed. Listener
 * results reach onPermissionResult and onRequestResult, which act only on PERMISSION_REQUEST_CODE.
 * checkRecordAudio answers true at once if a stored flag says a test passed; otherwise it tests
 * recording on a background thread and posts the result to the main thread.
 */
package unnamed

import android.support.v4.app.FragmentActivity
import com.vallenix.android.zebramath.storage.CommonPrefStore

object RecordAudioPermissionHelper {

    private const val TEST_PASSED_KEY = "record_audio_test_passed"
    private const val PERMISSION_REQUEST_CODE = 8
    /**
     * Set while a background test runs; checkRecordAudio calls made meanwhile return without ever
     * invoking their callback.
     */
    private var testInProgress: Boolean = false

    fun resetTestInProgress() {
        testInProgress = false
    }

    fun requestPermission(activity: FragmentActivity, grantedCallback: (() -> Unit)?, deniedCallback: (() -> Unit)?) {
        showPermissionFragment(activity, grantedCallback, deniedCallback)
    }

    fun runRecordTest(activity: FragmentActivity): Boolean {
        return performRecordTest(activity)
    }

    fun onPermissionResult(activity: FragmentActivity, requestCode: Int, callback: ((Boolean) -> Unit)?) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            checkRecordAudio(activity, callback)
        }
    }

    /**
     * Reopens the dialog without callbacks, so its buttons run only the base dialog behaviour.
     */
    fun onRequestResult(activity: FragmentActivity, requestCode: Int) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            showPermissionFragment(activity, null, null)
        }
    }

    private fun showPermissionFragment(activity: FragmentActivity, grantedCallback: (() -> Unit)?, deniedCallback: (() -> Unit)?) {
        // Callbacks are attached only when a fragment instance comes back; on null nothing is
        // attached.
        activity.showActivityDialog(PermissionFragment::class.java, "permission.request.code" to PERMISSION_REQUEST_CODE)?.let {
            it.grantedCallback = grantedCallback
            it.deniedCallback = deniedCallback
        }
    }

    /**
     * Starts the recorder twice; only when both starts yield a buffer is the pass flag stored and
     * true returned.
     */
    private fun performRecordTest(activity: FragmentActivity): Boolean {
        val audioRecorder = AudioRecorder()
        // On a recorder error, on the main thread: reopen the dialog with both buttons finishing
        // the activity, then stop recording.
        audioRecorder.setErrorListener {
            MainThreadPoster.postToMain {
                // request again.
                val callback = { activity.finish() }
                requestPermission(activity, callback, callback)
                audioRecorder.stop()
            }
        }
        audioRecorder.setSaving(true)
        audioRecorder.start()
        // A null buffer means the first start produced no audio, so the test fails.
        val output = audioRecorder.pollEncodedBuffer()
        if (output != null) {
            audioRecorder.recycleBuffer(output)
            audioRecorder.stop()
            // start again to check whether the audiorecord is really avaliable.
            audioRecorder.start()
            val output2 = audioRecorder.pollEncodedBuffer()
            if (output2 != null) {
                audioRecorder.recycleBuffer(output2)
                CommonPrefStore.set(TEST_PASSED_KEY, true)
            } else {
                audioRecorder.stop()
                return false
            }
            audioRecorder.stop()
            return true
        } else {
            audioRecorder.stop()
            return false
        }
    }

    fun checkRecordAudio(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
        if (CommonPrefStore.get(TEST_PASSED_KEY)?.toBoolean() == true) {
            callback?.invoke(true)
        } else if (!testInProgress) {
            testInProgress = true
            BackgroundRunner.execute {
                val passed = runRecordTest(activity)
                // The flag is cleared before the result is posted, so the callback can start a new
                // test.
                resetTestInProgress()
                MainThreadPoster.postToMain {
                    callback?.invoke(passed)
                }
            }
        }
    }

    class PermissionFragment : PermissionDialogFragment() {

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
}
