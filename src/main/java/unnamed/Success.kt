package unnamed

typealias Success<T> = com.airbnb.mvrx.Success<T>
