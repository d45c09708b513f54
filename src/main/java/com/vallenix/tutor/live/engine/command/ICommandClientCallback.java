package com.vallenix.tutor.live.engine.command;

/**
 * What the native command connection reports: its state, user data and the server's clock.
 */
public interface ICommandClientCallback {

    void onUserData(byte[] data);

    void onConnecting();

    void onConnected();

    void onReconnecting(String errmsg);

    void onDisconnected(int error, int errorSubCode, String extra);

    void onServerTimestamp(long timestamp);
}
