package com.vallenix.engine.sdk.api;

/**
 * This is a java interface for upper layer to register to receive callbacks from the replay engine
 */
public interface ReplayEngineCallback extends VolumeStreamChangedCallback {
}
