/*
 * Extension that observes a LiveData through ChangeObserver with a callback that ignores the
 * value.
 */
package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData

fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, observer: () -> Unit) {
    observe(owner, ChangeObserver(observer))
}
