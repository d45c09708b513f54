/*
 * Wraps one private SharedPreferences file from the application context and reads and writes
 * strings by key.
 */
package com.vallenix.engine.common.live.helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.webrtc.ContextUtils;

/**
 * A named preferences file of the engine.
 */
public final class PrefHelper {

    private final SharedPreferences preferences;

    private PrefHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call makes a new wrapper; the name chooses the file.
     */
    public static PrefHelper get(String name) {
        return new PrefHelper(ContextUtils.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // apply saves to disk in the background, and a getString call made right after it already
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
