package unnamed

import io.reactivex.Observable

/** The Rx call type some Retrofit services return (RxJava2CallAdapterFactory serves it). */
typealias ApiCall<T> = Observable<T>
