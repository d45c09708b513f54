package unnamed;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Immediate Call Helper. Call to produceResult method when called.
 *
 * @param <T> The response body type.
 */
public abstract class ImmediateCall<T> implements Call<T> {

    @Override
    public Call<T> clone() {
        return null;
    }

    @Override
    public Response<T> execute() throws IOException {
        return Response.success(produceResult());
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // The callback runs synchronously, before enqueue returns. produceResult is called on
        // every execute or enqueue and is not cached.
        callback.onResponse(this, Response.success(produceResult()));
    }

    /**
     * Always reports not executed and not canceled. cancel does nothing.
     */
    @Override
    public boolean isExecuted() {
        return false;
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public Request request() {
        return null;
    }

    /**
     * Override this method to return the actual value
     * that the call produced.
     *
     * @return The result value.
     */
    protected abstract T produceResult();
}
