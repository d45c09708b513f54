/*
 * Adds an OnlineHelpFragment over the content view with a fade-in, no exit animation and a
 * back-stack entry, so a back press removes it. The caller must commit the transaction.
 */
package unnamed

import android.support.v4.app.FragmentTransaction

internal object ShowOnlineHelpTransaction : (FragmentTransaction) -> Unit {

    override fun invoke(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(
            R.anim.fade_in,
            0
        )
        transaction.add(R.id.content, OnlineHelpFragment())
        transaction.addToBackStack(null)
    }

}
