package unnamed

typealias Fail<T> = com.airbnb.mvrx.Fail<T>
