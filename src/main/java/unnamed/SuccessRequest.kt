/*
 * Lets this package name MvRx's Success state SuccessRequest, keeping its type parameter.
 */
package unnamed

typealias SuccessRequest<T> = com.airbnb.mvrx.Success<T>
