package unnamed

/**
 * App-wide dismiss signal. Each increment delivers a new count to observers.
 */
object DismissSignal : CounterLiveData()
