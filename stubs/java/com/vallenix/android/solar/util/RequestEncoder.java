// Stand-in for the native request signer (solar's RequestEncoder, a native library that can't be had here): it gives no sign.
package com.vallenix.android.solar.util;

import android.content.Context;

public final class RequestEncoder {
    private RequestEncoder() {
    }

    /** No native signer here: the blank sign makes HttpClients send the request unsigned, as it does for any blank sign. */
    public static String encode(Context context, String path, String key, int timeOffset) {
        return "";
    }
}
