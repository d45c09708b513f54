package unnamed

/**
 * App-wide refresh signal. Each increment delivers a new count to observers.
 */
object RefreshSignal : CounterLiveData()
