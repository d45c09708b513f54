package unnamed

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import java.io.Serializable

/**
 * Shows and dismisses dialog fragments by class on the activity's fragment manager, tagged with the
 * class name, so at most one of each class is shown. A null host does nothing.
 */
object DialogDismisser {

    fun <T : DialogFragment> show(activity: FragmentActivity?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            activity?.let { showIn(it.supportFragmentManager, dialogClass, args) }

    fun <T : DialogFragment> show(fragment: Fragment?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            show(fragment?.activity, dialogClass, *args)

    fun <T : DialogFragment> showDialog(activity: FragmentActivity?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            show(activity, dialogClass, *args)

    fun <T : DialogFragment> showDialog(fragment: Fragment?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            show(fragment, dialogClass, *args)

    fun <T : DialogFragment> create(activity: FragmentActivity?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            show(activity, dialogClass, *args)

    fun dismiss(activity: FragmentActivity?, dialogClass: Class<out DialogFragment>) {
        val manager = activity?.supportFragmentManager ?: return
        (manager.findFragmentByTag(dialogClass.name) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun dismiss(fragment: Fragment?, dialogClass: Class<out DialogFragment>) = dismiss(fragment?.activity, dialogClass)

    fun dismissDialog(activity: FragmentActivity?, dialogClass: Class<out DialogFragment>) = dismiss(activity, dialogClass)

    fun dismissDialog(fragment: Fragment?, dialogClass: Class<out DialogFragment>) = dismiss(fragment, dialogClass)

    @Suppress("UNCHECKED_CAST")
    private fun <T : DialogFragment> showIn(manager: FragmentManager, dialogClass: Class<T>, args: Array<out Pair<String, Any?>>): T? {
        val tag = dialogClass.name
        (manager.findFragmentByTag(tag) as? T)?.let { return it }
        val dialog = dialogClass.newInstance()
        if (args.isNotEmpty()) {
            dialog.arguments = toBundle(args)
        }
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
        return dialog
    }

    private fun toBundle(args: Array<out Pair<String, Any?>>): Bundle = Bundle().apply {
        for ((key, value) in args) {
            when (value) {
                null -> putString(key, null)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is String -> putString(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Bundle -> putBundle(key, value)
                is Parcelable -> putParcelable(key, value)
                is Serializable -> putSerializable(key, value)
                else -> throw IllegalArgumentException("Unsupported argument type for $key: ${value.javaClass}")
            }
        }
    }
}
