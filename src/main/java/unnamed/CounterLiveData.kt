package unnamed

import android.arch.lifecycle.LiveData

open class CounterLiveData : LiveData<Int>() {

    fun reset() {
        // Null marks the signal as consumed. The next increment counts again from 0.
        postValue(null)
    }

    fun increment() {
        val count = value ?: 0
        postValue(count + 1)
    }
}
