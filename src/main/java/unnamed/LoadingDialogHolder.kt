/*
 * Shows a loading dialog on construction and dismisses it on close, so it fits a use { } block
 * around work. A null dialog class, or an owner that is neither FragmentActivity nor Fragment,
 * shows nothing.
 */
package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import java.io.Closeable

class LoadingDialogHolder(owner: Any?, loadingDialogClass: Class<out DialogFragment?>?): Closeable {

    private val dialog: DialogFragment? = when(loadingDialogClass) {
        null -> null
        else -> when(owner) {
            is FragmentActivity -> owner.showActivityDialog(loadingDialogClass)
            is Fragment -> owner.showFragmentDialog(loadingDialogClass)
            else -> null
        }
    }

    private constructor(): this(null, null)

    override fun close() {
        // Dismissing with state loss allowed means close after onSaveInstanceState does not throw.
        dialog?.dismissAllowingStateLoss()
    }
}
