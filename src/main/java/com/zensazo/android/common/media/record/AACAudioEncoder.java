/*
 * Exposes a native AAC encoder from the audioenc library as a BufferProcessor: init configures it,
 * and process turns one PCM buffer into AAC bytes ready to read.
 */
package com.zensazo.android.common.media.record;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

import unnamed.BufferProcessor;

public class AACAudioEncoder implements BufferProcessor {

    @Override
    public native boolean init(int sampleRate, int channels, int bitrate, int bitsPerSample);

    @Override
    public native int getInputBufferSize();

    // result in byte
    public native int encodeBuffer(ByteBuffer pcmBuffer, int pcmSize, ByteBuffer aacBuffer, int outSize);

    @Override
    public final void process(@NonNull ByteBuffer inBuffer, @NonNull ByteBuffer outBuffer) {
        outBuffer.clear();
        // inBuffer's limit is taken as the PCM byte count, and outBuffer's capacity bounds the
        // output.
        int result = encodeBuffer(inBuffer, inBuffer.limit(), outBuffer, outBuffer.capacity());
        // Position 0 and limit equal to the returned byte count leave outBuffer ready for reading.
        outBuffer.position(0);
        outBuffer.limit(result);
    }

    @Override
    public native int getMaxOutputBufferSize();

    @Override
    public native void release();

    static {
        // Runs when the class is first initialized, before any native method can be called.
        System.loadLibrary("audioenc");
    }
}
