/*
 * Counter signal shared by the whole process, with no members of its own.
 */
package unnamed

object RetrySignal : CounterLiveData()
