package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer

/**
 * Observes a signal LiveData while the owner is alive: each value posted is handed on, and a
 * null (a consumed or reset signal) is skipped.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) {
    observe(owner, Observer { value -> if (value != null) onEvent(value) })
}
