/*
 * Filters progress so subclasses see an update only after more than minBytesStep new bytes, or at
 * completion.
 */
package unnamed;

public abstract class ThrottledProgressListener implements ProgressListener {

    private long minBytesStep;

    private long lastReportedBytes;

    public ThrottledProgressListener(long minBytesStep) {
        this.minBytesStep = minBytesStep;
    }

    @Override
    public final void onProgress(long bytesRead, long contentLength, boolean done) {
        // With a step of 1000, totals of 600 and 1000 are skipped and 1200 is reported; done
        // always passes.
        if (bytesRead - lastReportedBytes > minBytesStep || done) {
            lastReportedBytes = bytesRead;
            onThrottledProgress(bytesRead, contentLength, done);
        }
    }

    public abstract void onThrottledProgress(long bytesRead, long contentLength, boolean done);
}
