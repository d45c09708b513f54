/*
 * Keeps one WebSocket connection, opened on demand, and sends gzipped protobuf messages over it.
 * Every state change runs on one HandlerThread: send posts message 2, whose handler compresses the
 * data and either sends it at once or queues it and starts a connect. onOpen posts message 3,
 * which stores the socket, sends a HEAD frame from buildHeader and then runs the queue in order.
 * Failure and closing callbacks close and reset through message 1 unless they come from a
 * superseded socket, and a self-reposting checker closes the socket after five minutes without a
 * successful send.
 */
package com.vallenix.tutor.live.engine.lark;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import unnamed.CollectionUtils;
import unnamed.DeviceIds;
import unnamed.DimenUtils;
import unnamed.LarkSupportsHolder;
import unnamed.NoResult;

public class LarkClient {
    /**
     * Close codes and reason texts passed to WebSocket.close; 4000 to 4003 fall in the 4000 to
     * 4999 range that RFC 6455 leaves for application use.
     */
    enum StatusCode {
        FAILURE(4000, "web socket connect onFailure"),
        ON_CLOSE(4001, "web socket connect onClose"),
        SEND_MSG_EXCEPTION(4002, "send message throws IO exception"),
        INACTIVE_TIME_OUT(4003, "inactive more than 5 minutes");

        int code;
        String reason;
        StatusCode(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile LarkClient instance;
    /**
     * Extra pairs appended to the header in list order; it is public and read on the handler
     * thread when a connection opens.
     */
    public List<LarkProto.KeyValue> keyValues;
    private HandlerThread handlerThread;
    LarkHandler handler;
    /**
     * Like connecting, webSocket and pendingSends, this is read and written only on the handler
     * thread, so it needs no lock.
     */
    private boolean connected;
    private boolean connecting;
    @Nullable
    private WebSocket webSocket;
    /**
     * The socket from the latest connect attempt; close callbacks from any other socket are
     * ignored.
     */
    @Nullable
    private WebSocket connectingSocket;
    /**
     * Sends waiting for the socket to open, run first in first out by message 3; it is created by
     * message 0, so it stays null until that message is handled.
     */
    private Queue<Function0<NoResult>> pendingSends;
    private Runnable inactiveChecker;
    /**
     * Milliseconds of the last successful send, or of the latest connect attempt; the inactivity
     * checker measures from it.
     */
    private long lastActiveTime;

    final class LarkHandler extends Handler {
        LarkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by the constructor before any other message, and the looper handles
                // messages in posting order, so the queue exists before the first message 2 is
                // handled.
                case 0:
                    connected = false;
                    connecting = false;
                    pendingSends = new LinkedList<>();
                    break;
                // Closes with the StatusCode carried in obj; the socket callbacks also call this
                // directly from a Runnable already running on this thread.
                case 1:
                    StatusCode statusCode = (StatusCode) msg.obj;
                    Log.e("LarkClient", "[close] code = " + statusCode.code + " reason = " + statusCode.reason);

                    if (handler != null) {
                        // Stops the 30-second inactivity poll; the next connect attempt restarts
                        // it.
                        handler.removeCallbacks(getInactiveChecker());
                    }
                    try {
                        // close returns false when the socket is already closing or closed, and
                        // cancel then drops it at once; the field is cleared in every case.
                        // pendingSends is left as is, so sends queued before a failed connect run
                        // after the next successful open.
                        if (webSocket != null && !webSocket.close(statusCode.code, statusCode.reason)) {
                            webSocket.cancel();
                        }
                    } catch (Exception ignored) {
                        webSocket.cancel();
                    } finally {
                        webSocket = null;
                    }

                    connecting = false;
                    connected = false;
                    break;
                case 2:
                    // Only MessageLite payloads are sent; any other obj is dropped without a log.
                    if (msg.obj instanceof MessageLite) {
                        sendData((MessageLite) msg.obj);
                    }
                    break;
                case 3:
                    if (msg.obj instanceof WebSocket) {
                        final WebSocket aSocket = (WebSocket) msg.obj;
                        // connected becomes true before the HEAD frame is built, so sendData sends
                        // the header at once, ahead of every queued action.
                        connecting = false;
                        connected = true;
                        webSocket = aSocket;

                        LarkProto.Header header = buildHeader();

                        final LarkProto.WebSocketData.Builder socketBuilder = LarkProto.WebSocketData.newBuilder();
                        socketBuilder.setType(LarkProto.WebSocketData.DataType.HEAD);
                        socketBuilder.setHeader(header);
                        sendData(socketBuilder.build());

                        // Each queued action reads webSocket when it runs; if one send fails, the
                        // field becomes null and the remaining actions return without sending,
                        // which empties the queue.
                        while (!pendingSends.isEmpty()) {
                            Function0<NoResult> pending = pendingSends.poll();
                            if (pending != null) {
                                pending.invoke();
                            }
                        }
                    }
                    break;
            }
        }
    }

    public static LarkClient getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from each building one.
        if (instance == null) {
            synchronized (LarkClient.class) {
                if (instance == null) {
                    instance = new LarkClient();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the thread whose looper runs every state change, then posts message 0 so that
     * pendingSends exists before any send is handled.
     */
    private LarkClient() {
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        this.handlerThread = new HandlerThread("LarkClientThread");
        this.handlerThread.start();
        this.handler = new LarkHandler(handlerThread.getLooper());
        Message msg = this.handler.obtainMessage();
        msg.what = 0;
        this.handler.sendMessage(msg);
    }

    /**
     * Reads the debug flag on each call to pick the test or production endpoint; the same URL also
     * goes in the Origin header.
     */
    private static String getUrl() {
        return LarkSupportsHolder.getLarkSupports().isDebug()? "wss://test.service.example/ws/lark" : "wss://service.example/ws/lark";
    }

    /**
     * Builds the client description (user, device, OS, app, screen and network) for the HEAD frame
     * sent on open; non-empty keyValues are appended after the fixed fields.
     */
    public final LarkProto.Header buildHeader() {
        LarkProto.Header.Builder builder = LarkProto.Header.newBuilder();
        builder.setUserId((long) LarkSupportsHolder.getLarkSupports().getUserId());
        builder.setProductId(2);
        builder.setDeviceId(String.valueOf(DeviceIds.deviceId));
        builder.setOsVersion(Build.VERSION.RELEASE);
        builder.setAppVersion(LarkSupportsHolder.getLarkSupports().getAppVersion());
        builder.setModel(Build.MODEL);
        builder.setManufacturer(Build.MANUFACTURER);
        builder.setChannel(LarkSupportsHolder.getLarkSupports().getChannel());
        builder.setClientType(LarkSupportsHolder.getLarkSupports().getClientType());
        builder.setDensity(DimenUtils.getDensity());
        builder.setScreenWidth(DimenUtils.getScreenWidth());
        builder.setScreenHeight(DimenUtils.getScreenHeight());
        builder.setNetworkType(LarkSupportsHolder.getLarkSupports().getNetworkType());
        builder.setVersionCode(LarkSupportsHolder.getLarkSupports().getVersionCode());
        builder.setUserType(LarkSupportsHolder.getLarkSupports().getUserType());

        if (!CollectionUtils.INSTANCE.isEmpty(keyValues)) {
            for (LarkProto.KeyValue aKeyValue : keyValues) {
                builder.addKeyValues(aKeyValue);
            }
        }

        return builder.build();
    }

    /**
     * Wraps the entry in ENTRY-typed WebSocketData and hands it to send, so it is ordered with
     * every other message on the handler thread.
     */
    public final void sendEntry(LarkProto.Entry entry) {
        LarkProto.WebSocketData.Builder socketBuilder = LarkProto.WebSocketData.newBuilder();
        socketBuilder.setType(LarkProto.WebSocketData.DataType.ENTRY);
        socketBuilder.setEntry(entry);
        send(socketBuilder.build());
    }

    /**
     * Runs on the handler thread. It compresses first, so a message that fails to gzip is dropped
     * before it can start a connection.
     */
    private void sendData(final MessageLite data) {
        final byte[] bytes = compress(data);
        if (bytes == null) {
            return;
        }

        Function0<NoResult> action = new Function0<NoResult>() {
            @Override
            public final NoResult invoke() {
                Log.e("LarkClient", "[sendData]");
                if (webSocket != null) {
                    // OkHttp's send returns false when the socket is failed, closing or closed, or
                    // when its outgoing buffer is full.
                    if (!webSocket.send(ByteString.of(bytes))) {
                        // Repeats the message 1 teardown with code 4002; the failed message is
                        // neither retried nor queued again.
                        Log.e("LarkClient", "[close] code = " + StatusCode.SEND_MSG_EXCEPTION.code + " reason = " + StatusCode.SEND_MSG_EXCEPTION.reason);

                        if (handler != null) {
                            handler.removeCallbacks(getInactiveChecker());
                        }
                        try {
                            if (webSocket != null && !webSocket.close(StatusCode.SEND_MSG_EXCEPTION.code, StatusCode.SEND_MSG_EXCEPTION.reason)) {
                                webSocket.cancel();
                            }
                        } catch (Exception ignored) {
                            webSocket.cancel();
                        } finally {
                            webSocket = null;
                        }

                        connecting = false;
                        connected = false;
                    } else {
                        // Only a successful send refreshes the inactivity clock.
                        lastActiveTime = System.currentTimeMillis();
                    }
                }

                return null;
            }
        };

        if (connected) {
            action.invoke();
        } else {
            // Queued until the socket opens; the first caller starts the connection.
            pendingSends.add(action);

            if (!connecting) {
                connecting = true;
                // A timeout of 0 means no limit in OkHttp. A stalled handshake therefore ends only
                // through a failure callback, or when the checker resets connecting after five
                // minutes, so that the next send starts a fresh attempt.
                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(0, TimeUnit.SECONDS).readTimeout(0, TimeUnit.SECONDS).writeTimeout(0, TimeUnit.SECONDS).build();
                // Recorded so that failure and closing callbacks from this attempt are honoured
                // before onOpen has set webSocket; a superseded socket fails both comparisons and
                // is ignored.
                connectingSocket = okHttpClient.newWebSocket(new Request.Builder().url(getUrl())
                            .addHeader("Connection", "Upgrade").addHeader("Origin", getUrl()).build(),
                            new WebSocketListener() {
                                @Override
                                public final void onOpen(WebSocket webSocket, Response response) {
                                    Log.e("LarkClient", "[onOpen]");
                                    Message msg = handler.obtainMessage();
                                    msg.what = 3;
                                    msg.obj = webSocket;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public final void onFailure(final WebSocket webSocket, Throwable t, Response response) {
                                    Log.e("LarkClient", "[onFailure]");
                                    final Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    msg.obj = StatusCode.FAILURE;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webSocket == LarkClient.this.webSocket || webSocket == connectingSocket) {
                                                handler.handleMessage(msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public final void onClosing(final WebSocket webSocket, int code, String reason) {
                                    Log.e("LarkClient", "[onClosing] code = " + code + " reason = " + reason);

                                    final Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    msg.obj = StatusCode.ON_CLOSE;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webSocket == LarkClient.this.webSocket || webSocket == connectingSocket) {
                                                handler.handleMessage(msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public final void onClosed(WebSocket webSocket, int code, String reason) {
                                    Log.e("LarkClient", "[onClosed] code = " + code + " reason = " + reason);
                                }
                            });
                // The poll is measured from the start of the attempt. Removing it first leaves a
                // single chain of posts, and run checks at once and then reposts itself every 30
                // seconds.
                lastActiveTime = System.currentTimeMillis();
                handler.removeCallbacks(getInactiveChecker());
                getInactiveChecker().run();
            }
        }
    }

    /**
     * Callable from any thread, since it only posts message 2; the handler thread does the
     * compressing, connecting and sending in posting order.
     */
    public final void send(MessageLite data) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    // Gzips the serialized message; returns null on I/O failure.
    private static byte[] compress(MessageLite data) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    data.writeTo(gzipOutputStream);
                    // finish writes the remaining deflated data and the gzip trailer into the byte
                    // stream; toByteArray before it would return incomplete bytes.
                    gzipOutputStream.finish();

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e("LarkClient", Log.getStackTraceString(e));
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Log.e("LarkClient", Log.getStackTraceString(e));
                }
            }

            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    Log.e("LarkClient", Log.getStackTraceString(e));
                }
            }
        }

        return null;
    }

    // Closes the socket after 5 minutes without a successful send, checking every 30 seconds.
    private Runnable getInactiveChecker() {
        // Cached so that removeCallbacks matches the exact Runnable that was posted.
        if (inactiveChecker == null) {
            inactiveChecker = new Runnable() {
                @Override
                public final void run() {
                    // Example: if the last success was when polling began, the checks at 30 to 270
                    // seconds repost; the check at 300 seconds finds 300000 >= 300000, closes with
                    // 4003 and returns without reposting, which ends the chain.
                    if (System.currentTimeMillis() - lastActiveTime >= 300000L) {
                        Log.e("LarkClient", "[close] code = " + StatusCode.INACTIVE_TIME_OUT.code + " reason = " + StatusCode.INACTIVE_TIME_OUT.reason);

                        if (handler != null) {
                            handler.removeCallbacks(getInactiveChecker());
                        }
                        try {
                            if (webSocket != null && !webSocket.close(StatusCode.INACTIVE_TIME_OUT.code, StatusCode.INACTIVE_TIME_OUT.reason)) {
                                webSocket.cancel();
                            }
                        } catch (Exception ignored) {
                            webSocket.cancel();
                        } finally {
                            webSocket = null;
                        }

                        connecting = false;
                        connected = false;
                        return;
                    }
                    if (handler != null) {
                        // Reposting the same object keeps at most one pending check, which any
                        // removeCallbacks call on this Runnable cancels.
                        handler.postDelayed(this, 30000L);
                    }
                }
            };
        }

        return inactiveChecker;
    }
}
