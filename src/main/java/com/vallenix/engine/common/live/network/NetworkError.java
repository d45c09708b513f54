/*
 * Describes one failed request as one of four kinds, each built by its own factory and private
 * constructor. Each constructor fills only the fields its kind uses and leaves the rest null or
 * zero. The three package-private factories are called by NetworkCallback, while customAlertError
 * is public for callers' own messages; getErrorMsg then turns the stored fields into text
 * according to the kind.
 */
package com.vallenix.engine.common.live.network;

import android.util.Log;

import okhttp3.ResponseBody;

public final class NetworkError {
    private final ApiErrorType errorType;
    private String alert;
    private Throwable throwable;
    private int responseCode;
    private ResponseBody errorBody;


    public static NetworkError customAlertError(String alert) {
        return new NetworkError(alert);
    }

    static NetworkError responseFailError(Throwable throwable) {
        return new NetworkError(throwable);
    }

    static NetworkError responseCodeError(int code, ResponseBody errorBody) {
        return new NetworkError(code, errorBody);
    }

    static NetworkError convertTypeError() {
        return new NetworkError();
    }

    private NetworkError(String alert) {
        this.alert = alert;
        this.errorType = ApiErrorType.CUSTOM_ALERT;
    }

    private NetworkError(Throwable throwable) {
        this.throwable = throwable;
        this.errorType = ApiErrorType.RESPONSE_FAIL;
    }

    private NetworkError(int code, ResponseBody errorBody) {
        this.responseCode = code;
        this.errorBody = errorBody;
        this.errorType = ApiErrorType.RESPONSE_CODE;
    }

    private NetworkError() {
        this.errorType = ApiErrorType.CONVERT_TYPE;
    }


    /**
     * Builds text from the fields of the recorded kind: RESPONSE_CODE with code 404 gives "404:"
     * followed by the error body formatted with %s, and RESPONSE_FAIL gives the throwable's string
     * form.
     */
    public final String getErrorMsg() {
        String errorMsg = "";
        switch (this.errorType) {
            case CUSTOM_ALERT:
                errorMsg = this.alert;
                break;
            case CONVERT_TYPE:
                errorMsg = String.format("%s:%s", "parseResultFail", this.alert);
                break;
            case RESPONSE_FAIL:
                errorMsg = String.valueOf(this.throwable);
                break;
            case RESPONSE_CODE:
                errorMsg = String.format("%d:%s", this.responseCode, this.errorBody);
                break;
        }
        return errorMsg;
    }

    /**
     * Only RESPONSE_CODE errors set this, so other kinds return 0.
     */
    public final int getResponseCode() {
        return responseCode;
    }

    public final ApiErrorType getErrorType() {
        return errorType;
    }

    /**
     * throwable is set only for RESPONSE_FAIL errors.
     */
    public final String getStackTraceString() {
        return Log.getStackTraceString(this.throwable);
    }

    public enum ApiErrorType {
        CUSTOM_ALERT,
        RESPONSE_FAIL,
        RESPONSE_CODE,
        CONVERT_TYPE,
    }
}
