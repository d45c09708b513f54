/*
 * Lets callers write FailedRequest for the MvRx Fail state, a second alias of that type.
 */
package unnamed

typealias FailedRequest<T> = com.airbnb.mvrx.Fail<T>
