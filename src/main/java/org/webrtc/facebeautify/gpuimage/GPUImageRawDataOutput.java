package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Last stage: keeps each frame in its framebuffer and tells the listener a frame is ready; the
 * listener reads the RGBA bytes with rawBytesForImage while being told.
 */
public class GPUImageRawDataOutput extends GPUImageFilter {

    public interface OutputAvailableListener {
        void onOutputFrame();
    }

    private OutputAvailableListener listener;

    public void setOutputListener(OutputAvailableListener listener) {
        this.listener = listener;
    }

    @Override
    void onFrameDrawn() {
        if (listener != null) {
            listener.onOutputFrame();
        }
    }

    /** Reads the last frame as RGBA bytes into buffer (it needs width * height * 4 bytes). */
    public void rawBytesForImage(ByteBuffer buffer) {
        bindFrameBuffer();
        buffer.position(0);
        GLES20.glReadPixels(0, 0, inputWidth, inputHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
    }
}
