/*
 * Shows and dismisses support DialogFragments by class, from either an activity or a fragment.
 * Arguments arrive as key-value pairs and are turned into a Bundle. The dialog is then created
 * reflectively and shown with its class simple name as the tag. Dismissal looks the fragment up by
 * that same tag, so show and dismiss must be given the same class. The fragment variants delegate
 * to the host activity and do nothing when it is null.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import org.jetbrains.anko.bundleOf

fun <T : DialogFragment> Fragment.showFragmentDialog(
    clazz: Class<out T>,
    vararg args: Pair<String, Any?>
): T? {
    return activity?.showActivityDialog(clazz, *args)
}

fun <T : DialogFragment> Fragment.dismissFragmentDialog(
    clazz: Class<out T>
) {
    activity?.dismissDialog(clazz)
}

fun <T : DialogFragment> FragmentActivity.showActivityDialog(
    clazz: Class<out T>,
    vararg args: Pair<String, Any?>
): T? {
    return showDialogWithBundle(clazz, bundleOf(*args))
}

fun <T : DialogFragment> FragmentActivity.showDialogWithBundle(
    clazz: Class<out T>,
    bundle: Bundle
): T? {
    // The class needs a public no-argument constructor, or newInstance throws.
    val dialog = clazz.newInstance()
    dialog.arguments = bundle
    dialog.show(supportFragmentManager, clazz.simpleName)
    return dialog as? T
}

fun <T : DialogFragment> FragmentActivity.dismissDialog(
    clazz: Class<out T>
) {
    val fragment = supportFragmentManager.findFragmentByTag(clazz.simpleName)
    if (fragment is DialogFragment) {
        fragment.dismiss()
    }
}

/**
 * These reified overloads only pass T::class.java to the class-taking versions above.
 */
inline fun <reified T : DialogFragment> FragmentActivity.showActivityDialog(vararg args: Pair<String, Any?>): T? =
    showActivityDialog(T::class.java, *args)

inline fun <reified T : DialogFragment> FragmentActivity.showDialogWithBundle(bundle: Bundle): T? =
    showDialogWithBundle(T::class.java, bundle)

inline fun <reified T : DialogFragment> Fragment.showFragmentDialog(vararg args: Pair<String, Any?>): T? =
    showFragmentDialog(T::class.java, *args)

inline fun <reified T : DialogFragment> Fragment.dismissFragmentDialog() =
    dismissFragmentDialog(T::class.java)
