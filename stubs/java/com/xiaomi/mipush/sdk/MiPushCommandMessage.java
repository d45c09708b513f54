// Stand-in for the Xiaomi push SDK com.xiaomi.mipush.sdk.MiPushCommandMessage.
package com.xiaomi.mipush.sdk;

/**
 * Nothing sets these here: command stays null, resultCode 0.
 */
public class MiPushCommandMessage {
    private String command;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + "}";
    }
}
