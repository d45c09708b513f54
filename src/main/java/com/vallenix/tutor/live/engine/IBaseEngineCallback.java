package com.vallenix.tutor.live.engine;

import android.os.Handler;

/**
 * What the native engine reports to Java for a live or a replay room; implementations hand each
 * event to the room's handler.
 */
public interface IBaseEngineCallback {

    void setHandler(Handler handler);

    void onUserData(byte[] data);

    void onError(int what, int extra);

    void onVideoKeyframeReceived(int msgId, int present);

    void onEngineTrace(String trace, int level);

    void onBellCompletion(int streamId);

    void onAVServiceStatusChanged(int requestId, int audioVideoType, int code);
}
