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
        onError(throwable);
    }

    /** The failure under the name some callers override; onFailure hands it on. */
    public void onFailed(Throwable error) {
    }

    /** The failure under a third name; onFailure hands it on after onFailed. */
    public void onError(Throwable error) {
    }

    /** A 2xx answer with a body, before onSuccess and onLoaded: where callers store fresh data. */
    public void onUpdated(T data) {
    }

    /** A 2xx answer (null without a body), after onSuccess: where callers read what they stored. */
    public void onLoaded(T data) {
    }

    /** The call is over, after every other callback, answered or failed. */
    public void onFinish() {
    }

    /** The loading dialog under the names some callers override. */
    public Class<? extends BasePage> getLoadingPage() {
        return getDialogClass();
    }

    public Class<? extends BasePage> getLoadingDialogClass() {
        return getLoadingPage();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            if (body != null) {
                onUpdated(body);
            }
            onSuccess(body);
            onLoaded(body);
        } else {
            onFailure(new HttpStatusException(response));
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
        onFinish();
    }
}
