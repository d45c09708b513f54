/*
 * Reopens the permission dialog via the fragment's activity on a matching request result.
 */
package unnamed

import android.support.v4.app.Fragment

class FragmentRequestListener(private val fragment: Fragment) : Function2<Int, List<String>?, Unit> {

    override fun invoke(requestCode: Int, realPermissions: List<String>?) {
        // Does nothing without an activity.
        val activity = fragment.activity ?: return
        RecordAudioPermissionHelper.onRequestResult(activity, requestCode)
    }
}
