/*
 * Forwards a permission result to the record-audio check for the held activity, ignoring the
 * permission list argument.
 */
package unnamed

import android.support.v4.app.FragmentActivity

class ActivityPermissionListener(private val activity: FragmentActivity, private val callback: ((Boolean) -> Unit)?) : Function2<Int, List<String>?, Unit> {

    override fun invoke(requestCode: Int, realPermissions: List<String>?) {
        RecordAudioPermissionHelper.onPermissionResult(activity, requestCode, callback)
    }
}
