package com.vallenix.tutor.live.module.biz;

import okhttp3.ResponseBody;

import unnamed.ImmediateCall;

/**
 * A call whose result is the body it was built with.
 */
public final class BizApi$1 extends ImmediateCall {
    final ResponseBody val$body;

    public BizApi$1(ResponseBody responseBody) {
        this.val$body = responseBody;
    }

    @Override
    public final Object produceResult() {
        return this.val$body;
    }
}
