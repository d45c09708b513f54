/*
 * An ApiCallResult whose result type is the body type, so convert returns the body unchanged, null
 * included.
 */
package com.zensazo.android.common.network.data;

import android.support.annotation.Nullable;

import retrofit2.Call;

import unnamed.ApiCallResult;

public class ApiCall<T> extends ApiCallResult<T, T> {

    public ApiCall(Call<T> call) {
        super(call);
    }

    @Override
    public final T convert(@Nullable T result) {
        return result;
    }

}
