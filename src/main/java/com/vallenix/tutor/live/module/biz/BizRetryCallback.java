/*
 * Passes successful biz results straight to a wrapped callback and, on an error, requests the same
 * episode and key again with that callback and a retry limit of 3.
 */
package com.vallenix.tutor.live.module.biz;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.network.ApiError;

import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.ApiCallback;

public final class BizRetryCallback extends ApiCallback {
    final ApiCallback callback;
    final int episodeId;
    final String bizKey;
    final int retryLimit = 3;

    public BizRetryCallback(ApiCallback callback, int episodeId, String bizKey) {
        this.callback = callback;
        this.episodeId = episodeId;
        this.bizKey = bizKey;
    }

    @Override
    public final void onSuccess(Call call, @NonNull Object data) {
        ResponseBody body = (ResponseBody) data;
        // A null wrapped callback drops the result.
        if (this.callback != null) {
            this.callback.onSuccess(call, body);
        }
    }

    @Override
    public final void onError(@NonNull ApiError apiError) {
        // The new request reports to whatever setRetryLimit returns rather than to this object, so
        // each error seen here starts one re-request.
        new BizApi().fetchBiz(BizUrl.buildUrl(this.episodeId, this.bizKey)).enqueue(this.callback.setRetryLimit(this.retryLimit));
    }
}
