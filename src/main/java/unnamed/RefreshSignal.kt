/*
 * Counter signal shared by the whole process and exposed under two aliases of itself.
 */
package unnamed

object RefreshSignal : CounterLiveData() {
    val instance: CounterLiveData get() = this
    val liveData: CounterLiveData get() = this
}
