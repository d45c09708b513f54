package unnamed;

import android.util.Log;

import com.zensazo.android.common.network.exception.HttpStatusException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of an ApiCallResult call: onSuccess gets the body of a 2xx answer (null when there is
 * none), onFailure gets HttpStatusException for other codes or the transport error.
 */
public class ApiCallback2<T> implements Callback<T> {

    public void onSuccess(T data) {
    }

    public void onFailure(Throwable throwable) {
        Log.w("ApiCallback2", "call failed", throwable);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(new HttpStatusException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }
}
