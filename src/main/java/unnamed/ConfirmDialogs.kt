package unnamed

import android.support.v4.app.FragmentActivity

/**
 * Asks whether to leave: the alert with a negative (stay) and a positive (leave) button. Suspends
 * until answered; true when the user stays (negative), false when the user leaves or no dialog
 * could be shown.
 */
suspend fun FragmentActivity.showConfirmDialog(message: String, negativeText: String, positiveText: String): Boolean =
        showAlertDialog(this, message = message, okText = negativeText, cancelText = positiveText)
