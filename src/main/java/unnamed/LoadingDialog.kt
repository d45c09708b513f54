/*
 * Keeps one loading dialog under a fixed tag in the owner's fragment manager and dismisses it. An
 * owner that is neither an activity nor an attached fragment is ignored.
 */
package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

/** The full-screen loading dialog (LoadingDialogFragment) of an activity or a fragment. */
object LoadingDialog {

    private const val TAG = "unnamed.LoadingDialog"

    @JvmStatic
    fun show(owner: Any) {
        val manager = managerOf(owner) ?: return
        // Skipped once state is saved, where committing the dialog would throw, and skipped when a
        // dialog already sits under the tag.
        if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
        LoadingDialogFragment().show(manager, TAG)
    }

    @JvmStatic
    fun dismiss(owner: Any) {
        val manager = managerOf(owner) ?: return
        (manager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    private fun managerOf(owner: Any): FragmentManager? = when (owner) {
        is FragmentActivity -> owner.supportFragmentManager
        is Fragment -> if (owner.isAdded) owner.childFragmentManager else null
        else -> null
    }
}
