/*
 * Forwards reads from the wrapped source, keeps a running byte total and passes it to the body's
 * listener after each read.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

final class ProgressSource extends ForwardingSource {
    long bytesRead = 0L;
    final ProgressResponseBody body;

    ProgressSource(ProgressResponseBody body, Source source) {
        super(source);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesReadThis = super.read(sink, byteCount);
        // A result of -1 marks end of stream; it adds nothing to the total and is reported as
        // done.
        bytesRead += bytesReadThis != -1 ? bytesReadThis : 0;
        if (body.progressListener != null) {
            body.progressListener.onProgress(
                    bytesRead, body.responseBody.contentLength(), bytesReadThis == -1);
        }
        return bytesReadThis;
    }
}
