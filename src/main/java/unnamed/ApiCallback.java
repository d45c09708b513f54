/*
 * Adapts Retrofit's callback so subclasses receive either a non-null body through onSuccess or an
 * ApiError through onError. HTTP errors, null bodies and transport failures all go through
 * handleError, which retries while the budget from setRetryLimit lasts.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.network.ApiError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    private int retryCount = 0;

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            handleError(call, new ApiError(response.code(), response.errorBody()));
            return;
        }
        if (response.body() == null) {
            handleError(call, new ApiError());
            return;
        }
        onSuccess(call, response.body());
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        handleError(call, new ApiError(t));
    }

    /**
     * With a limit of 2, the first two errors each re-enqueue a clone that reuses this callback,
     * and the third reaches onError. The clone is needed because a Retrofit call cannot be
     * enqueued twice.
     */
    private void handleError(Call<T> call, @NonNull ApiError error) {
        if (retryCount > 0) {
            retryCount--;
            call.clone().enqueue(this);
            return;
        }
        onError(error);
    }

    public final ApiCallback<T> setRetryLimit(final int limit) {
        this.retryCount = limit;
        return this;
    }

    public abstract void onSuccess(final Call<T> call,
                                   @NonNull final T result);

    public abstract void onError(@NonNull ApiError error);
}
