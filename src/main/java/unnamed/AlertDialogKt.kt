/*
 * Suspending helpers that show the alert dialog fragment and resume with the user's choice: true
 * on confirm, and false on cancel or when no dialog comes back. The fragment's listener methods
 * are wired to the coroutine continuation, so the call suspends until one of them fires.
 */
package unnamed

import android.support.v4.app.FragmentActivity
import android.view.Gravity
import com.vallenix.android.zebramath.dialog.DialogArgs
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 显示 Alert Dialog
 *
 * @param activity Activity
 * @return 用户点击确定后返回 true，点击取消或关闭对话框后返回 false
 */
suspend fun showAlertDialog(
    activity: FragmentActivity,
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.LEFT,
    okText: String? = null,
    cancelText: String? = null
): Boolean {
    // The args go under the key that the MvRx args delegate reads. If showActivityDialog yields
    // null, the function returns false without suspending.
    val callbacks = activity.showActivityDialog(AlertDialogFragment2::class.java,
        "mvrx:arg" to DialogArgs(title, message, gravity, true, okText, cancelText))
            as DialogCallbacks? ?: return false

    // A continuation may be resumed only once, so only one of confirm or cancel may fire for each
    // dialog.
    return kotlin.coroutines.suspendCoroutine<Boolean?> { continuation ->
        callbacks.addOnConfirmListener { continuation.resume(true) }
        callbacks.addOnCancelListener { continuation.resume(false) }
    } ?: false
}

/** The same alert, called on the activity that shows it. */
@JvmName("showAlertDialogOn")
suspend fun FragmentActivity.showAlertDialog(
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.LEFT
): Boolean = showAlertDialog(this, title, message, gravity)
