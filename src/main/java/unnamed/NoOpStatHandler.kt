/*
 * Singleton subclass of CounterLiveData that adds and overrides nothing.
 */
package unnamed

object NoOpStatHandler : CounterLiveData()
