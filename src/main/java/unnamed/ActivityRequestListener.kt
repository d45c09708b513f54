/*
 * Forwards a request result to the helper, which reopens the permission dialog when the code
 * matches.
 */
package unnamed

import android.support.v4.app.FragmentActivity

class ActivityRequestListener(private val activity: FragmentActivity) : Function2<Int, List<String>?, Unit> {

    override fun invoke(requestCode: Int, realPermissions: List<String>?) {
        RecordAudioPermissionHelper.onRequestResult(activity, requestCode)
    }
}
