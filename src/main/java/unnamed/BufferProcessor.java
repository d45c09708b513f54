/*
 * Contract for a stage that is set up with audio format values and then turns one decoded
 * ByteBuffer into a processed one.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

public interface BufferProcessor {

    boolean init(int sampleRate, int channelCount, int playerChannel, int bufferSize);
    void release();

    int getInputBufferSize();

    int getMaxOutputBufferSize();

    void process(@NonNull ByteBuffer decodedBuffer, @NonNull ByteBuffer processedBuffer);
}
