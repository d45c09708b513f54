package unnamed

import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

/** The fragment helpers of FragmentHelper.kt under the object names these callers use. */
object FragmentUtils {

    fun inTransaction(manager: FragmentManager, action: FragmentTransaction.() -> Unit) = manager.runTransaction(action)

    fun commit(manager: FragmentManager, action: FragmentTransaction.() -> Unit) = manager.runTransaction(action)

    fun <T : Fragment> setArgs(fragment: T, args: Parcelable): T = fragment.withParcelableArgs(args)

    /** Replaces the page in the activity's content, on the back stack. */
    fun showFragment(host: Fragment, fragment: Fragment) = host.replaceFragment(fragment)

    /** Adds the fragment over the activity's content, on the back stack; a null activity does nothing. */
    fun add(activity: FragmentActivity?, fragment: Fragment) {
        activity?.addFragmentInActivity(fragment)
    }
}
