/*
 * Lets callers write FailRequest for the MvRx Fail state; both names denote one type.
 */
package unnamed

typealias FailRequest<T> = com.airbnb.mvrx.Fail<T>
