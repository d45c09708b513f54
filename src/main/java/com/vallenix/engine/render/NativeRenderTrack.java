/*
 * Wraps a native render object handle and forwards I420 video frames to a Java-side
 * VideoRenderTrack. The constructor gets the handle from the native create(). OnFrame packs the
 * three planes and their strides into a WebRTC I420Frame and forwards it only while the handle is
 * non-zero. destroy() releases the native object once and zeroes the handle, so later frames are
 * dropped.
 */
package com.vallenix.engine.render;

import java.nio.ByteBuffer;

import org.webrtc.VideoRenderer;

// 对等端视频流渲染对象管理类
public class NativeRenderTrack {
    private long nativeRenderTrack = 0;      //　native端渲染对象的指针
    private VideoRenderTrack renderTrack;

    public NativeRenderTrack(VideoRenderTrack renderTrack) {
        this.renderTrack = renderTrack;
        // A zero result from create() makes OnFrame drop every frame, just as after destroy().
        this.nativeRenderTrack = create();
    }

    // nativeRenderTrack如果为空，表示该渲染对象已被销毁，此时刷新不做处理
    public void OnFrame(int width, int height, int rotation_degree,
                        ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV,
                        int strideY, int strideU, int strideV, long ts) {
        if (this.nativeRenderTrack == 0) {
            return;
        }

        // The Y, U and V planes sit at indexes 0 to 2, the same order as the strides array,
        // because I420Frame pairs each plane with its stride by index.
        ByteBuffer[] data = new ByteBuffer[3];
        data[0] = dataY;
        data[1] = dataU;
        data[2] = dataV;
        int[] strides = new int[3];
        strides[0] = strideY;
        strides[1] = strideU;
        strides[2] = strideV;

        VideoRenderer.I420Frame frame = new VideoRenderer.I420Frame(width, height,
                rotation_degree, strides, data, ts);
        renderTrack.OnFrame(frame);
    }

    /**
     * Returns 0 after destroy() or when create() returned 0.
     */
    public long getNativeRenderTrack() {
        return this.nativeRenderTrack;
    }

    private native long create();
    private native void destroy(long nativeTrack);

    // 销毁native端渲染对象
    public void destroy() {
        if ( this.nativeRenderTrack != 0) {
            this.destroy(this.nativeRenderTrack);
        }
        // The handle is zeroed whether or not it was set, so a second destroy() does nothing.
        this.nativeRenderTrack = 0;
    }
}
