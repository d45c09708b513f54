/*
 * start reports connecting at once and connected when the socket opens, and a failure reports a
 * disconnect with -1, 0 and the error's text; sendUserData drops data before start or after stop.
 */
package com.vallenix.tutor.live;

import android.util.Base64;

import com.vallenix.tutor.live.engine.client.CommandClientConfig;
import com.vallenix.tutor.live.engine.command.CommandClient;
import com.vallenix.tutor.live.engine.command.ICommandClientCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the live engine's native command client (the room server's user-data channel): a websocket to the
 * stand-in server's room, each text frame one user-data message (type code and protobuf bytes) in base64.
 */
@Implements(CommandClient.class)
public class ShadowCommandClient {
    private int roomId;
    private WebSocket socket;

    @Implementation
    protected void __constructor__(CommandClientConfig config) {
        roomId = config.getRoomId();
    }

    @Implementation
    protected void start(final ICommandClientCallback callback) {
        callback.onConnecting();
        Request request = new Request.Builder().url("wss://localhost:18443/tutor-live-room/v1?roomId=" + roomId).build();
        socket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                callback.onConnected();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                callback.onUserData(Base64.decode(text, Base64.NO_WRAP));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                callback.onDisconnected(-1, 0, String.valueOf(t));
            }
        });
    }

    @Implementation
    protected void sendUserData(byte[] userData) {
        if (socket != null) socket.send(Base64.encodeToString(userData, Base64.NO_WRAP));
    }

    @Implementation
    protected void stop() {
        if (socket != null) socket.close(1000, "stop");
        socket = null;
    }
}
