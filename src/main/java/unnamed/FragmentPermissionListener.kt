/*
 * Runs the record-audio check through the fragment's activity on a permission result.
 */
package unnamed

import android.support.v4.app.Fragment

class FragmentPermissionListener(private val fragment: Fragment, private val callback: ((Boolean) -> Unit)?) : Function2<Int, List<String>?, Unit> {

    override fun invoke(requestCode: Int, realPermissions: List<String>?) {
        // Skips when the fragment has no activity.
        val activity = fragment.activity ?: return
        RecordAudioPermissionHelper.onPermissionResult(activity, requestCode, callback)
    }
}
