package unnamed

typealias Loading<T> = com.airbnb.mvrx.Loading<T>
