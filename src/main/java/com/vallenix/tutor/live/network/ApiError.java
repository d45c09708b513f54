/*
 * Describes a failed API call in one of three shapes, each constructor fixing errorType: a
 * Throwable gives RESPONSE_FAIL, an HTTP code with its body gives RESPONSE_CODE, and a message or
 * nothing gives CONVERT_TYPE. errorType is final, while the other fields stay public and mutable.
 */
package com.vallenix.tutor.live.network;

import okhttp3.ResponseBody;

public final class ApiError {
    public final ApiErrorType errorType;

    public int responseCode;
    public ResponseBody responseBody;

    public Throwable throwable;

    public String message;

    public ApiError(String message) {
        this.message = message;
        this.errorType = ApiErrorType.CONVERT_TYPE;
    }

    public ApiError(Throwable t) {
        throwable = t;
        this.errorType = ApiErrorType.RESPONSE_FAIL;
    }

    public ApiError(int responseCode, ResponseBody responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
        this.errorType = ApiErrorType.RESPONSE_CODE;
    }

    public ApiError() {
        this.errorType = ApiErrorType.CONVERT_TYPE;
    }

    public enum ApiErrorType {
        CUSTOM_ALERT,
        RESPONSE_FAIL,
        RESPONSE_CODE,
        CONVERT_TYPE
    }

    public final int getResponseCode() {
        return responseCode;
    }
}
