/*
 * Fetches engine parameters over the network and reports the outcome through a string-based
 * IEngineCallback. Both overloads build an EngineParamsApi from the request generator and enqueue
 * the asynchronous request; one of them also passes a product id. On success the callback gets the
 * response JSON serialized to a string; on failure it gets the error message.
 */
package com.vallenix.engine.client;

import android.support.annotation.NonNull;

import com.vallenix.engine.client.executor.EngineParamsApi;
import com.vallenix.engine.common.live.network.NetworkCallback;
import com.vallenix.engine.common.live.network.NetworkError;
import com.vallenix.engine.common.live.network.NetworkRequestGenerator;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class LiveEngineHelper {

    /**
     * Differs from the other overload only in passing productId to the EngineParamsApi
     * constructor.
     */
    public static void getEngineParams(final int productId ,final String userRole ,final String token ,final String keyFrom ,
                                       final String from ,
                                       final IEngineCallback callback, NetworkRequestGenerator generator) {
        new EngineParamsApi(generator, productId).getEngineParams(userRole, token, keyFrom, from).enqueue(new NetworkCallback<JsonObject>() {
            @Override
            public void onResult(Call<JsonObject> call, @NonNull JsonObject result) {
                    // A null callback is allowed; the result is then discarded.
                    if (callback != null) {
                        callback.onSuccess(result.toString());
                    }
            }

            @Override
            public void onError(Call<JsonObject> call, @NonNull NetworkError e) {
                if (callback != null) {
                    // A null error is reported as the literal string "null" instead of causing an
                    // exception.
                    callback.onError(e == null ? "null" : e.getErrorMsg());
                }
            }
        });
    }

    public static void getEngineParams(final String userRole ,final String token ,final String keyFrom ,final String from ,
                                       final IEngineCallback callback, NetworkRequestGenerator generator) {
        new EngineParamsApi(generator).getEngineParams(userRole, token, keyFrom, from).enqueue(new NetworkCallback<JsonObject>() {
            @Override
            public void onResult(Call<JsonObject> call, @NonNull JsonObject result) {
                if (callback != null) {
                    callback.onSuccess(result.toString());
                }
            }

            @Override
            public void onError(Call<JsonObject> call, @NonNull NetworkError e) {
                if (callback != null) {
                    callback.onError(e == null ? "null" : e.getErrorMsg());
                }
            }
        });
    }

    /**
     * onSuccess receives the whole response object as JSON text, and onError receives a message.
     */
    public interface IEngineCallback {
        void onSuccess(String jsonObject);
        void onError(String errorMessage);
    }
}
