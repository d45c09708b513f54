/*
 * Wraps a Retrofit callback so that HTTP error codes, empty bodies and transport failures all go
 * to checkRetry. checkRetry re-enqueues a clone of the call while retries remain and otherwise
 * reports through onError, so only a successful response with a non-null body reaches onResult.
 */
package com.vallenix.engine.common.live.network;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkCallback<T> implements Callback<T> {
    /**
     * Remaining retries, shared by every clone because each is enqueued with this same instance;
     * setRetryCount(2) allows up to three attempts.
     */
    private int retryCount = 0;

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            checkRetry(call, NetworkError.responseCodeError(response.code(), response.errorBody()));
            return;
        }
        if (response.body() == null) {
            checkRetry(call, NetworkError.convertTypeError());
            return;
        }
        onResult(call, response.body());
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        checkRetry(call, NetworkError.responseFailError(t));
    }

    private void checkRetry(Call<T> call, @NonNull NetworkError networkError) {
        if (retryCount > 0) {
            --retryCount;
            // A Retrofit Call can run only once, so each retry sends a fresh clone.
            call.clone().enqueue(this);
        } else {
            onError(call, networkError);
        }
    }

    public abstract void onResult(Call<T> call, @NonNull T obj);

    public abstract void onError(Call<T> call, @NonNull NetworkError networkError);

    public NetworkCallback<T> setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
}
