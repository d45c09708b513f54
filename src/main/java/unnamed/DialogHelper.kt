package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity

/** The alert and dialog helpers under the object name these callers use. */
object DialogHelper {

    /**
     * Shows the alert and waits: true when confirmed. gravity is the message gravity; with
     * forceOneButton only buttonText1 is offered.
     */
    suspend fun showAlertDialog(activity: FragmentActivity, title: String? = null, message: String? = null,
                                gravity: Int = Gravity.LEFT, buttonText1: String? = null,
                                buttonText2: String? = null, forceOneButton: Boolean = false): Boolean =
            unnamed.showAlertDialog(activity, title, message, gravity, buttonText1, if (forceOneButton) null else buttonText2)

    fun <T : DialogFragment> show(fragment: Fragment?, dialogClass: Class<T>, vararg args: Pair<String, Any?>): T? =
            DialogDismisser.show(fragment, dialogClass, *args)
}
