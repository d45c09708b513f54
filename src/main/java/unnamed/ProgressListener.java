/*
 * Receives the cumulative bytes read, the total length and whether the stream ended.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
