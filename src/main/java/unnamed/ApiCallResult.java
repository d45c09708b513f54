/*
 * Every path sends the raw Response through convertResponse, which applies the subclass's convert
 * only to a 2xx body and keeps the error body otherwise, then hands the result to a Callback<R>.
 * The asynchronous paths check the host only when Retrofit answers. syncCall ignores its host and
 * reports through both the callback and the Result it returns.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A prepared Retrofit call whose body of type T is handed on converted to R. call/enqueue run it
 * asynchronously (a finished host gets no callback), syncCall runs it on the calling thread.
 */
public abstract class ApiCallResult<T, R> {
    protected final Call<T> call;

    public ApiCallResult(Call<T> call) {
        this.call = call;
    }

    public abstract R convert(T result);

    public final void call(Callback<R> callback) {
        enqueue(null, callback);
    }

    public final void call(Object host, Callback<R> callback) {
        enqueue(host, callback);
    }

    public final void enqueue(Callback<R> callback) {
        enqueue(null, callback);
    }

    public final void enqueue(final Object host, final Callback<R> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (!isGone(host) && callback != null) {
                    // The callback gets null for its Call, because the running Call is typed T and
                    // not R.
                    callback.onResponse(null, convertResponse(response));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // A cancelled call gets no failure callback.
                if (!isGone(host) && callback != null && !c.isCanceled()) {
                    callback.onFailure(null, t);
                }
            }
        });
    }

    /** Runs the call now; the callback hears the outcome before this returns. */
    public final Result<R> syncCall(Object host, Callback<R> callback) {
        try {
            // convert and the callback's onResponse both run inside the try. A RuntimeException
            // thrown by either one therefore reaches callback.onFailure, even after onResponse was
            // already called, and becomes the Result's error.
            Response<R> response = convertResponse(call.execute());
            if (callback != null) {
                callback.onResponse(null, response);
            }
            // For a non-2xx answer data is null and error wraps the response.
            return new Result<>(response.isSuccessful() ? response.body() : null,
                    response.isSuccessful() ? null : new com.zensazo.android.common.network.exception.HttpStatusException(response));
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onFailure(null, e);
            }
            return new Result<>(null, e);
        }
    }

    private Response<R> convertResponse(Response<T> response) {
        if (response.isSuccessful()) {
            return Response.success(convert(response.body()), response.raw());
        }
        return Response.error(response.errorBody(), response.raw());
    }

    /**
     * An Activity counts as gone once it is finishing, a Fragment once it is detached from its
     * activity. Any other host, null included, never does.
     */
    private static boolean isGone(Object host) {
        if (host instanceof Activity) {
            return ((Activity) host).isFinishing();
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity() == null;
        }
        return false;
    }

    /** The outcome of syncCall: the converted body, or the error. */
    public static final class Result<R> {
        public final R data;
        /**
         * Holds the same value as data, under a second name.
         */
        public final R result;
        public final Throwable error;

        Result(R data, Throwable error) {
            this.data = data;
            this.result = data;
            this.error = error;
        }
    }
}
