/*
 * Assembles the asynchronous sender, filling any part left unset with a default: SQLite storage on
 * the given context, a protobuf uploader posting to a fixed collector address, and ThrottlePolicy
 * for flush decisions.
 */
package unnamed;

import android.content.Context;

public final class FrogLogBuilder {
    public FrogStorage storage;
    private FrogUploader uploader;
    private UploadPolicy flushPolicy;

    public final FrogLogBuilder setUploader(FrogUploader uploader) {
        this.uploader = uploader;
        return this;
    }

    public final FrogLogBuilder setFlushPolicy(UploadPolicy strategy) {
        this.flushPolicy = strategy;
        return this;
    }

    /**
     * Each call creates a new sender with its own two threads; defaults chosen here are kept in
     * the builder and reused by later calls.
     */
    public final FrogItemListener build(Context context) {
        if (this.storage == null) {
            this.storage = new SqliteFrogStorage(context);
        }

        if (this.uploader == null) {
            this.uploader = new ProtobufFrogUploader("http://collector.example/statV2");
        }

        if (this.flushPolicy == null) {
            this.flushPolicy = new ThrottlePolicy();
        }

        return new AsyncFrogSender(this.storage, this.uploader, this.flushPolicy);
    }
}
