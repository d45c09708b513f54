// Stand-in for the Xiaomi push SDK com.xiaomi.mipush.sdk.MiPushMessage.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
