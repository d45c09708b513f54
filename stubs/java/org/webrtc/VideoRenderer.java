// Stand-in for org.webrtc.VideoRenderer: the I420 frame the engine hands to the renderer.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {

    public static class I420Frame {
        public final int width;
        public final int height;
        public final int rotationDegree;
        public final int[] yuvStrides;
        public final ByteBuffer[] yuvPlanes;
        public final long timestamp;

        /**
         * Unlike WebRTC's, this constructor does not check that rotationDegree is a multiple of
         * 90.
         */
        public I420Frame(int width, int height, int rotationDegree, int[] yuvStrides, ByteBuffer[] yuvPlanes,
                         long timestamp) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
            this.yuvStrides = yuvStrides;
            this.yuvPlanes = yuvPlanes;
            this.timestamp = timestamp;
        }
    }
}
