/*
 * Wraps a response body that is already at hand, such as one read from the cache, as a call whose
 * result is that body.
 */
package com.vallenix.tutor.live.module.biz;

import okhttp3.ResponseBody;

import unnamed.ImmediateCall;

public final class CachedBizCall extends ImmediateCall {
    final ResponseBody body;

    public CachedBizCall(ResponseBody body) {
        this.body = body;
    }

    @Override
    public final Object produceResult() {
        return this.body;
    }
}
