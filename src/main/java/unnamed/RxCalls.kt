package unnamed

import com.vallenix.android.zebramath.retrofit.ResponseFailException
import io.reactivex.Observable
import retrofit2.Call

/**
 * A Retrofit call as an Observable that runs it when subscribed: the body of a 2xx answer, a
 * ResponseFailException when the server answers with another code or no body, the transport
 * error otherwise.
 */
object RxCalls {
    fun <T> asObservable(call: Call<T>): Observable<T> = Observable.fromCallable {
        val response = call.clone().execute()
        if (!response.isSuccessful) throw ResponseFailException("HTTP ${response.code()}")
        response.body() ?: throw ResponseFailException("empty body")
    }
}

/** The call as an Observable (RxCalls.asObservable). */
fun <T> Call<T>.toObservable(): Observable<T> = RxCalls.asObservable(this)
