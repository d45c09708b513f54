/*
 * Pass-through processor: init fixes both buffer sizes at 2048, and process copies the input bytes
 * unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

public final class CopyBufferProcessor implements BufferProcessor {
    private int bufferSize = 0;

    @Override
    public final boolean init(int sampleRate, int channelCount, int playerChannel, int bufferSize) {
        // All four arguments are ignored; before init runs, both size getters return 0.
        this.bufferSize = 2048;
        return true;
    }

    @Override
    public final void release() {
    }

    @Override
    public final int getInputBufferSize() {
        return bufferSize;
    }

    @Override
    public final int getMaxOutputBufferSize() {
        return bufferSize;
    }

    @Override
    public final void process(@NonNull ByteBuffer decodedBuffer, @NonNull ByteBuffer processedBuffer) {
        processedBuffer.clear();
        // Copies the input's remaining bytes and advances its position; input larger than the
        // output's capacity throws BufferOverflowException.
        processedBuffer.put(decodedBuffer);
        // Leaves the output readable from 0 to the number of bytes copied.
        processedBuffer.flip();
    }
}
