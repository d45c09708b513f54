// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): Async and its states Uninitialized, Loading, Success, Fail.
package com.airbnb.mvrx

/** The state of a request: [complete] once it succeeded or failed; [shouldLoad] when it may be (re)started. */
sealed class Async<out T>(val complete: Boolean, val shouldLoad: Boolean) {
    /** The value of a [Success], else null. */
    open operator fun invoke(): T? = null
}

object Uninitialized : Async<Nothing>(complete = false, shouldLoad = true)

class Loading<out T> : Async<T>(complete = false, shouldLoad = false) {
    override fun equals(other: Any?) = other is Loading<*>
    override fun hashCode() = "Loading".hashCode()
    override fun toString() = "Loading"
}

data class Success<out T>(private val value: T) : Async<T>(complete = true, shouldLoad = false) {
    override operator fun invoke(): T = value
}

data class Fail<out T>(val error: Throwable) : Async<T>(complete = true, shouldLoad = true)
