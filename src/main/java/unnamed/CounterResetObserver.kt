/*
 * Runs the callback for each non-null value and then resets the counter, whose posted null this
 * observer then ignores.
 */
package unnamed

import android.arch.lifecycle.Observer

class CounterResetObserver<T>(
    private val counter: CounterLiveData,
    private val observer: () -> Unit
) : Observer<T> {

    override fun onChanged(t: T?) {
        if (t != null) {
            observer.invoke()
            counter.reset()
        }
    }
}
