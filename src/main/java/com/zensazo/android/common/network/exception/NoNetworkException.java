package com.zensazo.android.common.network.exception;

/**
 * The call was not made because the device has no network connection.
 */
public class NoNetworkException extends ApiException {
    public NoNetworkException() {
        super("no network");
    }
}
