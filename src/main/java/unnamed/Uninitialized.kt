package unnamed

typealias Uninitialized = com.airbnb.mvrx.Uninitialized
