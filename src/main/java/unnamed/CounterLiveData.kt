/*
 * LiveData counter whose increment and reset may post from any thread, with the lock keeping
 * pending in step with the last posted count.
 */
package unnamed

import android.arch.lifecycle.LiveData

open class CounterLiveData : LiveData<Int>() {

    private var pending: Int? = null

    fun reset() {
        synchronized(this) {
            pending = null
            postValue(null)
        }
    }

    fun increment() {
        synchronized(this) {
            // After reset, counting starts again at 1.
            val count = (pending ?: 0) + 1
            pending = count
            postValue(count)
        }
    }
}
