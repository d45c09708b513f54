package unnamed

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

// Other names the callers use for FragmentManager.runTransaction: run the action in one transaction and commit it.

fun FragmentManager.transaction(action: FragmentTransaction.() -> Unit) = runTransaction(action)

fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) = runTransaction(action)
