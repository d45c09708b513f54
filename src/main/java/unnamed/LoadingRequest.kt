package unnamed

typealias LoadingRequest<T> = com.airbnb.mvrx.Loading<T>
