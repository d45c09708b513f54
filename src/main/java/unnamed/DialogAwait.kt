package unnamed

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** showDialogWithBundle under the name these callers use. */
fun <T : DialogFragment> FragmentActivity.showDialogWithArgs(clazz: Class<out T>, bundle: Bundle): T? =
        showDialogWithBundle(clazz, bundle)

/**
 * Shows the dialog with "title", "message", "gravity" and "cancelable" arguments and waits for a
 * button: true for the positive one, false for the negative one; null when it could not be shown.
 */
suspend fun <T> showDialogAwait(
        activity: FragmentActivity,
        dialogClass: Class<T>,
        title: String? = null,
        message: String? = null,
        gravity: Int = Gravity.CENTER,
        cancelable: Boolean = true
): Boolean? where T : DialogFragment, T : DialogAwaitable = suspendCancellableCoroutine { continuation ->
    val dialog: T? = activity.showActivityDialog(dialogClass,
            "title" to title, "message" to message, "gravity" to gravity, "cancelable" to cancelable)
    if (dialog == null) {
        continuation.resume(null)
    } else {
        dialog.setOnConfirm { if (continuation.isActive) continuation.resume(true) }
        dialog.setOnCancel { if (continuation.isActive) continuation.resume(false) }
    }
}
