/*
 * Loads two native libraries when the class is loaded, and exposes one native method that decodes
 * a string.
 */
package com.vallenix.android.apetex;

public class Apetex {
    static {
        System.loadLibrary("apecrypto");
        System.loadLibrary("apetex");
    }

    public static native String decode(String str);
}
