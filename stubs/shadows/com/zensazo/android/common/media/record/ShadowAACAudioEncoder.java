// Stand-in for the native audioenc library behind AACAudioEncoder (a native library that can't be had here): a plain encoder that hands on the PCM frames it gets.
package com.zensazo.android.common.media.record;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AACAudioEncoder.class, isInAndroidSdk = false)
public class ShadowAACAudioEncoder {
    /** One encoder frame: 1024 samples of 16-bit sound. */
    private static final int FRAME_BYTES = 2048;

    /** The class loads the library when it initializes; there is none to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected boolean init(int sampleRate, int channels, int bitrate, int bitsPerSample) {
        return sampleRate > 0 && channels > 0;
    }

    @Implementation
    protected int getInputBufferSize() {
        return FRAME_BYTES;
    }

    @Implementation
    protected int encodeBuffer(ByteBuffer pcmBuffer, int pcmSize, ByteBuffer aacBuffer, int outSize) {
        int size = Math.min(pcmSize, outSize);
        for (int i = 0; i < size; i++) {
            aacBuffer.put(i, pcmBuffer.get(i));
        }
        return size;
    }

    @Implementation
    protected int getMaxOutputBufferSize() {
        return FRAME_BYTES;
    }

    @Implementation
    protected void release() {
    }
}
