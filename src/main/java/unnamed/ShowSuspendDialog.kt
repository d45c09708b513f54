package unnamed

import android.support.v4.app.FragmentActivity

/** The alert dialog with the message first (LockedMissionInfoDialog's order); true once confirmed. */
suspend fun FragmentActivity.showSuspendDialog(message: String?, title: String?, gravity: Int, okText: String?, cancelText: String?): Boolean =
        showAlertDialog(this, title, message, gravity, okText, cancelText)
