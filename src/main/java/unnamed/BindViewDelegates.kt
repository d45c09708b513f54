package unnamed

import android.app.Activity
import android.support.annotation.IdRes
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.view.View

// bindView is the name these callers use for the lazyViewById delegates.

fun <T : View> View.bindView(@IdRes id: Int): Lazy<T> = lazyViewById(id)

fun <T : View> Activity.bindView(@IdRes id: Int): Lazy<T> = lazyViewById(id)

fun <T : View> DialogFragment.bindView(@IdRes id: Int): Lazy<T> = lazyViewById(id)

/** Looked up in the fragment's view on first access, so only after onCreateView. */
@Suppress("UNCHECKED_CAST")
fun <T : View> Fragment.bindView(@IdRes id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            view!!.findViewById<View>(id) as T
        }

// viewById is another name the callers use for the same delegates.

fun <T : View> View.viewById(@IdRes id: Int): Lazy<T> = lazyViewById(id)

fun <T : View> DialogFragment.viewById(@IdRes id: Int): Lazy<T> = lazyViewById(id)
