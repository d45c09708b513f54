/*
 * Adapts a lambda with no arguments into a LiveData Observer that ignores the emitted value.
 */
package unnamed

import android.arch.lifecycle.Observer

class ChangeObserver<T>(
    private val observer: () -> Unit
) : Observer<T> {

    override fun onChanged(t: T?) {
        observer.invoke()
    }
}
