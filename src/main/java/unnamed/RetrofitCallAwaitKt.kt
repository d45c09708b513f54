package unnamed

import com.zensazo.android.common.network.exception.HttpStatusException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Awaits for completion of the call for given Retrofit [Call] and returns its [body][Response.body].
 *
 * @receiver Call to await the completion of.
 *
 * @return The response [body][Response.body] if the call completes successfully.
 *
 * @throws NullPointerException if the response body for this call is null.
 *
 * @throws HttpStatusException if the response is not successful.
 */
public suspend fun <T : Any> Call<T>.awaitBody(): T = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>?, response: Response<T>) {
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response with no body, such as 204, fails here instead of returning
                // null.
                if (body == null) {
                    continuation.resumeWithException(NullPointerException("Response body is null: $response"))
                } else {
                    continuation.resume(body)
                }
            } else {
                // Any non-2xx status becomes HttpStatusException carrying the whole response.
                continuation.resumeWithException(HttpStatusException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // After the coroutine is cancelled, call.cancel() makes Retrofit report a failure.
            // That failure is not passed on, since the coroutine has already ended.
            if (!continuation.isCancelled) {
                continuation.resumeWithException(t)
            }
        }
    });
    // Registered after enqueue, so cancelling the coroutine also cancels the in-flight HTTP call.
    attachCancellation(this, continuation)
}

/**
 * Awaits for completion of the call for given Retrofit [Call] and returns its [body][Response.body]
 * or `null` if response [body][Response.body] is `null`.
 *
 * @receiver Call to await the completion of.
 *
 * @return The response [body][Response.body] if the call completes successfully, or `null` if body is also `null`.
 *
 * @throws HttpStatusException if the response is not successful.
 */
public suspend fun <T : Any> Call<T>.awaitNullableBody(): T? = suspendCancellableCoroutine { continuation ->
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>?, response: Response<T>) {
            if (response.isSuccessful) {
                // A successful response with no body resumes with null rather than throwing.
                continuation.resume(response.body())
            } else {
                continuation.resumeWithException(HttpStatusException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (!continuation.isCancelled) {
                continuation.resumeWithException(t)
            }
        }
    });
    attachCancellation(this, continuation)
}

/**
 * Both await functions use this, so the Retrofit call is cancelled together with the coroutine.
 */
private fun attachCancellation(call: Call<*>, continuation: CancellableContinuation<*>) {
    registerOnCancellation(call, continuation)
}

private fun registerOnCancellation(
    call: Call<*>,
    continuation: CancellableContinuation<*>
) = continuation.invokeOnCancellation {
    if (continuation.isCancelled) {
        try {
            call.cancel()
        } catch (ex: Throwable) {
            // a failing cancel is ignored
        }
    }
}
