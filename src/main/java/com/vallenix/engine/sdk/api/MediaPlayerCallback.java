package com.vallenix.engine.sdk.api;

/**
 * This is a java interface for upper layer to register to receive callbacks from engine
 * Upper layer can choose what kind of callback to react
 */
public interface MediaPlayerCallback {
    /**
     * Every method names the player it concerns by playerId, so one callback object can serve
     * several players.
     */
    void onPrepared(int playerId);
    void onError(int playerId, int errCode, int errSubCode);
    void onCompletion(int playerId);
    void onSeekComplete(int playerId, int currentPosMs);
    void onInfo(int playerId, int infoCode, int infoDetail);
    void onDecodingOneFrameElapsed(int playerId, int usedTime);
    void onBellEnd(int playerId);
}
