package com.zensazo.android.common.network.exception;

/**
 * A failed API call: a bad status, no network, or a body that could not be used.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
