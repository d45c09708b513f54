package com.vallenix.tutor.live.module.biz;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.network.ApiError;

import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.ApiCallback;

/**
 * Passes success on to the wrapped callback. On error it refetches from the primary URL, with a
 * retry limit of 3.
 */
public final class BizApi$2 extends ApiCallback {
    final ApiCallback val$callback;
    final int val$episodeId;
    final String val$bizKey;
    final int val$retry = 3;

    public BizApi$2(ApiCallback apiCallback, int i, String str) {
        this.val$callback = apiCallback;
        this.val$episodeId = i;
        this.val$bizKey = str;
    }

    @Override
    public final void onSuccess(Call call, @NonNull Object data) {
        ResponseBody body = (ResponseBody) data;
        // A null callback is tolerated on success only, because onError uses it directly.
        if (this.val$callback != null) {
            this.val$callback.onSuccess(call, body);
        }
    }

    @Override
    public final void onError(@NonNull ApiError apiError) {
        new BizApi().fetchBiz2(BizUrl.buildUrl(this.val$episodeId, this.val$bizKey)).enqueue(this.val$callback.setRetryLimit(this.val$retry));
    }
}
