/*
 * Creates a fragment from its class name and bundle and adds it to the activity. The companion
 * forwards to the FragmentManager and Fragment extensions so that Java and class-qualified callers
 * can reach them. hasSingleFragmentParam tells whether the launching intent asked for this
 * single-fragment hosting.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

/**
 * Hosts the one fragment that an activity's start bundle names (ReusingActivity). The companion
 * gives the fragment helpers of FragmentHelper.kt under this class name.
 */
class FragmentHelper(@JvmField val activity: FragmentActivity) {

    /**
     * Left for the caller to set; addFragment does not assign it.
     */
    @JvmField
    var fragment: Fragment? = null

    /** Instantiates the named fragment with these arguments and adds it under the tag. */
    fun addFragment(containerId: Int, fragmentName: String, tag: String?, arguments: Bundle?): Fragment {
        // Fragment.instantiate loads the class by name and sets the bundle as its arguments; a
        // class that cannot be instantiated throws here.
        val created = Fragment.instantiate(activity, fragmentName, arguments)
        // commit() is asynchronous, so the returned fragment is not attached yet when this method
        // returns. Committing after the activity has saved its state throws.
        activity.supportFragmentManager.beginTransaction().add(containerId, created, tag).commit()
        return created
    }

    companion object {

        const val START_PARAM = "SINGLE_FRAGMENT_ACTIVITY_START_ME_PARAM"

        /**
         * True only when the launching intent carries a bundle under START_PARAM; a null activity
         * or intent gives false.
         */
        @JvmStatic
        fun hasSingleFragmentParam(activity: Activity?): Boolean =
                activity?.intent?.getBundleExtra(START_PARAM) != null

        fun runTransaction(manager: FragmentManager, action: FragmentTransaction.() -> Unit) =
                manager.runTransaction(action)

        fun <T : Fragment> withArgs(fragment: T, args: Parcelable): T = fragment.withParcelableArgs(args)

        fun replaceFragment(host: Fragment, fragment: Fragment) = host.replaceFragment(fragment)

        fun addFragmentInActivity(activity: FragmentActivity, fragment: Fragment) =
                activity.addFragmentInActivity(fragment)

        fun <T : DialogFragment> showFragmentDialog(host: Fragment, dialogClass: Class<out T>): T? =
                host.showFragmentDialog(dialogClass)

        fun <T : DialogFragment> dismissFragmentDialog(host: Fragment, dialogClass: Class<out T>) =
                host.dismissFragmentDialog(dialogClass)
    }
}
