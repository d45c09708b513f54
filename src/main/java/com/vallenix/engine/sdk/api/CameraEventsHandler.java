package com.vallenix.engine.sdk.api;

/**
 * Camera capture events as the SDK hands them to its user.
 */
public interface CameraEventsHandler {

    void onCameraError(String error);

    void onCameraClosed();

    void onCameraFreezed(String error);

    void onCameraOpening(String cameraName);

    void onFirstFrameAvailable();
}
