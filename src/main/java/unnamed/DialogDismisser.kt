/*
 * Each call picks the activity or fragment overload by the host's static type and forwards to the
 * matching extension: showActivityDialog or showFragmentDialog with the key/value argument pairs,
 * dismissDialog or dismissFragmentDialog by class. The showDialog, create and dismissDialog names
 * only pass on to show and dismiss.
 */
package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

/**
 * The dialog helpers of DialogFragmentKt.kt under the object name these callers use: dialogs are
 * shown and dismissed by class on the activity. A null host does nothing.
 */
object DialogDismisser {

    /**
     * Returns what showActivityDialog returns, or null with no activity.
     */
    fun <T : DialogFragment> show(activity: FragmentActivity?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            activity?.showActivityDialog(dialogClass, *args)

    fun <T : DialogFragment> show(fragment: Fragment?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            fragment?.showFragmentDialog(dialogClass, *args)

    fun <T : DialogFragment> showDialog(activity: FragmentActivity?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            show(activity, dialogClass, *args)

    fun <T : DialogFragment> showDialog(fragment: Fragment?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            show(fragment, dialogClass, *args)

    /**
     * Shows the dialog as well; it does not only build it.
     */
    fun <T : DialogFragment> create(activity: FragmentActivity?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            show(activity, dialogClass, *args)

    /**
     * The dialog is found by its class alone.
     */
    fun dismiss(activity: FragmentActivity?, dialogClass: Class<out DialogFragment>) {
        activity?.dismissDialog(dialogClass)
    }

    fun dismiss(fragment: Fragment?, dialogClass: Class<out DialogFragment>) {
        fragment?.dismissFragmentDialog(dialogClass)
    }

    fun dismissDialog(activity: FragmentActivity?, dialogClass: Class<out DialogFragment>) = dismiss(activity, dialogClass)

    fun dismissDialog(fragment: Fragment?, dialogClass: Class<out DialogFragment>) = dismiss(fragment, dialogClass)
}
