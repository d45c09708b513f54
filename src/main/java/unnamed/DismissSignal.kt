package unnamed

/**
 * App-wide dismiss signal. Each increment delivers a new count to observers.
 */
object DismissSignal : CounterLiveData() {
    val instance: DismissSignal get() = this
    val liveData: DismissSignal get() = this

    /** Signals once more, e.g. when the network comes or goes. */
    fun emit() = increment()
}
