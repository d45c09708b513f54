package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity

/** FragmentActivity.showActivityDialog with the activity as first argument. */
fun <T : DialogFragment> showActivityDialog(activity: FragmentActivity, clazz: Class<out T>, vararg args: Pair<String, Any?>): T? =
        activity.showActivityDialog(clazz, *args)
