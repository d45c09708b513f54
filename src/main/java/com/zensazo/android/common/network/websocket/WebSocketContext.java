/*
 * Groups the websocket connection states and reconnect strategies as nested enums, with no other
 * members.
 */
package com.zensazo.android.common.network.websocket;

import okhttp3.internal.annotations.EverythingIsNonNull;

@EverythingIsNonNull
public abstract class WebSocketContext {
    public enum State {
        CLOSED, CONNECTING, CONNECTED
    }

    public enum ReconnectStrategy {
        CONSTANT, FIBONACCI
    }
}
