package com.vallenix.engine.sdk.api;

/**
 * Thrown by EngineSdk.setUserConfig when no default CookieHandler is installed.
 */
public class NoCookieHandlerException extends Exception {

    public NoCookieHandlerException() {
        super("no default CookieHandler set");
    }
}
