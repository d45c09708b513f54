// Stand-in for the Xiaomi push SDK com.xiaomi.mipush.sdk.MiPushClient: no push service, so nothing registers.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** No registration is made, so there is no id. */
    public static String getRegId(Context context) {
        return null;
    }
}
