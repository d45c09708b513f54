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

    /**
     * The loading dialog a host may show while the call runs; none by default.
     */
    public Class<? extends BasePage> getDialogClass() {
        return null;
    }

    public void onFailure(Throwable throwable) {
        Log.w("ApiCallback2", "call failed", throwable);
        onFailed(throwable);
    }

    /** The failure under the name some callers override; onFailure hands it on. */
    public void onFailed(Throwable error) {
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
