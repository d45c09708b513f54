package com.vallenix.engine.sdk.api;

/**
 * This is a java interface for upper layer to register to receive callbacks from engine
 * Upper layer can choose what kind of callback to react
 */
public interface LocalEngineCallback extends VolumeStreamChangedCallback{

    /**
     * This callback notifies a new video stream has arrived
     */
    void onVideoFrameReceived(int width, int height);

}
