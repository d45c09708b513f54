/*
 * Turns a Retrofit Call into a suspending function. The request is enqueued, and its callback
 * resumes the suspended coroutine with the body or an exception. Cancelling the coroutine cancels
 * the HTTP call through invokeOnCancellation.
 */
package unnamed

import com.zensazo.android.common.network.exception.HttpStatusException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Suspend extension that allows suspend [Call] inside coroutines.
 */
suspend fun <T : Any> Call<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>?, response: Response<T>) {
                if (response.isSuccessful) {
                    // A successful response with no body resumes with NullPointerException instead
                    // of a null T, and return leaves onResponse so resume is never reached a
                    // second time.
                    val body = response.body() ?: run {
                        continuation.resumeWithException(NullPointerException("Response body is null: $response"))
                        return
                    }
                    continuation.resume(body)
                } else {
                    // Statuses outside 200..299 surface as HttpStatusException built from the
                    // whole response, so callers can still inspect it.
                    continuation.resumeWithException(HttpStatusException(response))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Don't bother with resuming the continuation if it is already cancelled.
                if (continuation.isCancelled) return
                continuation.resumeWithException(t)
            }
        })

        continuation.invokeOnCancellation {
            if (continuation.isCancelled) try { cancel() } catch (t: Throwable) { }
        }
    }
}
