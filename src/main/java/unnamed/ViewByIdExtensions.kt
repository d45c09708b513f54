package unnamed

import android.app.Activity
import android.support.annotation.IdRes
import android.support.v4.app.DialogFragment
import android.view.View

/**
 * Returns a [Lazy] delegate to the Activity's view with the given [id], cast to type `T`.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.lazyViewById(@IdRes id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            // NONE mode has no synchronization, so read these only from one thread.
            findViewById<View>(id) as T
        }

/**
 * The dialog is looked up on first access, so it must already exist by then.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> DialogFragment.lazyViewById(@IdRes id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            dialog?.findViewById<View>(id) as T
        }

@Suppress("UNCHECKED_CAST")
fun <T : View> View.lazyViewById(@IdRes id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            // The lookup covers this view and its descendants, on first access.
            findViewById<View>(id) as T
        }

/** The same lookup in the two-argument form the mall's views use: lazyViewById(this, id). */
@JvmName("lazyViewByIdOf")
fun <T : View> lazyViewById(view: View, @IdRes id: Int): Lazy<T> = view.lazyViewById(id)

object ViewByIdExtensions {
    fun <T : View> bindView(view: View, @IdRes id: Int): Lazy<T> = view.lazyViewById(id)
}
