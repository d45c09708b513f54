/*
 * Writes error messages to the Android log under the caller's tag or the fixed tag Engine.
 */
package com.vallenix.engine.common;

import android.util.Log;

/**
 * The media engine's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String message) {
        Log.e("Engine", message);
    }
}
