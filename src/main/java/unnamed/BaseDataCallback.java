package unnamed;

import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.network.exception.ApiException;

/**
 * ApiCallback2 for BaseData bodies: a body that reports itself invalid counts as a failure.
 */
public class BaseDataCallback<T> extends ApiCallback2<T> {

    @Override
    public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body instanceof BaseData && !((BaseData) body).isValid()) {
            onFailure(new ApiException("invalid data: " + body.getClass().getSimpleName()));
            return;
        }
        super.onResponse(call, response);
    }
}
