package com.vallenix.engine.sdk.api;

/**
 * This is a java interface for upper layer to register to receive callbacks from engine
 * Upper layer can choose what kind of callback to react
 */
public interface LivePlayEngineCallback extends VolumeStreamChangedCallback{
    /**
     * This callback notifies command connection of current room has been established
     */
    void onCommandConnected();

    /**
     * This callback notifies command connection is connecting
     */
    void onCommandConnecting();

    /**
     * This callback notifies command connection of current room has been terminated
     *
     * @param code          stop reason code
     * @param timeLimitCode if code stands for time limit restriction, the value is the limit time, in milliseconds
     * @param userData      user custom data
     */
    void onCommandDisconnected(int code, int timeLimitCode, String userData);

    /**
     * This callback notifies command connection is reconnecting
     * Upper layer can only listen to this callback for reconnection notify
     *
     * @param rtpLogKey the logKey of current command socket
     */
    void onCommandReconnecting(String rtpLogKey);

    /**
     * This callback notifies user entered the room or just quit current room
     *
     * @param isEnter true if enter room.
     */
    void onEnterRoom(boolean isEnter);

    /**
     * This callback notifies the media reconnecting
     */
    void onMediaReconnecting();

    /**
     * This callback notifies current media network condition is normal or weak
     */
    void onMediaConnected();

    /**
     * This callback notifies the media connecting
     */
    void onMediaConnecting();

    /**
     * This callback notifies media connection status
     */
    void onMediaDisconnected(boolean isPeerDown, int low, int high);

    /**
     * This callback notifies the current peer connection's time delay for syning
     *
     * @param serverTimeUniqueOffset property value
     */
    void onServerTimestampOffset(long serverTimeUniqueOffset);

    /**
     * This callback notifies a new video stream has arrived
     *
     * @param width  the width of video frame
     * @param height the height of video frame
     */
    void onVideoFrameReceived(int width, int height);

    /**
     * This callback gives the information of incoming data sent from ppt or paper
     *
     * @param userData data sent
     */
    void onUserData(byte[] userData);
}
