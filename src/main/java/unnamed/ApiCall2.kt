package unnamed

import io.reactivex.Observable

/** The Rx call type the Retrofit services return (RxJava2CallAdapterFactory serves it). */
typealias ApiCall2<T> = Observable<T>
