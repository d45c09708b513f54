package unnamed

typealias Async<T> = com.airbnb.mvrx.Async<T>
