/*
 * Queues each logged event onto a dedicated write thread, which hands it to a FrogLogBuffer. After
 * each write, the upload policy is asked whether to post a flush message, given the in-memory
 * pending count and the stored row count. A second thread handles flush messages by taking batches
 * from the buffer, uploading them and removing the accepted keys from both memory and storage. The
 * two threads share the buffer, and each handler processes its messages one at a time on its own
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AsyncFrogSender implements FrogItemListener {
    private final FrogLogBuffer buffer;
    private final HandlerThread writeThread;
    private final Handler writeHandler;
    private final HandlerThread flushThread;
    final Handler flushHandler;

    public AsyncFrogSender(FrogStorage storage, FrogUploader uploader, UploadPolicy flushPolicy) {
        this.buffer = new FrogLogBuffer(storage, uploader, flushPolicy);
        this.writeThread = new HandlerThread("FrogLogHandlerThread");
        this.writeThread.start();
        Handler.Callback writeCallback = new Handler.Callback() {
            public final boolean handleMessage(Message msg) {
                // Only message code 1 is handled here; onFrogItem sends that code with the event
                // as the message object.
                if (msg != null && msg.what == 1) {
                    FrogEvent2 item = (FrogEvent2) msg.obj;
                    AsyncFrogSender.this.buffer.onFrogItem(item);
                    FrogLogBuffer buffer = AsyncFrogSender.this.buffer;
                    int pendingCount = buffer.pending.size();
                    // With ImmediateUploadPolicy this is true every time, so every write posts a
                    // flush message.
                    if (buffer.flushPolicy.shouldUpload(pendingCount, buffer.storage.count())) {
                        AsyncFrogSender sender = AsyncFrogSender.this;
                        sender.flushHandler.sendMessage(sender.flushHandler.obtainMessage(2));
                    }

                    return true;
                } else {
                    return false;
                }
            }
        };
        this.writeHandler = new Handler(this.writeThread.getLooper(), writeCallback);
        this.flushThread = new HandlerThread("FrogFlushHandlerThread");
        this.flushThread.start();
        Handler.Callback flushCallback = new Handler.Callback() {
            public final boolean handleMessage(Message msg) {
                if (msg != null && msg.what == 2) {
                    FrogLogBuffer buffer = AsyncFrogSender.this.buffer;

                    try {
                        List<Pair<String, String>> batch;
                        // takeBatch re-reads storage on each round, so records removed after an
                        // upload drop out and the next round sees newer ones; an empty batch ends
                        // the loop.
                        for (batch = buffer.takeBatch(); !batch.isEmpty(); batch = buffer.takeBatch()) {
                            // upload returns the keys that were accepted; only those are deleted,
                            // and the rest stay for a later flush.
                            Collection<String> uploaded = buffer.uploader.upload(batch);
                            if (!uploaded.isEmpty()) {
                                Iterator<String> iterator = uploaded.iterator();

                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    buffer.pending.remove(key);
                                }

                                buffer.storage.remove(uploaded);
                            }

                            // Stop when the upload was partial or the batch was not full
                            if (uploaded.size() != batch.size() || uploaded.size() < buffer.flushPolicy.getCountLimit()) {
                                break;
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    return true;
                } else {
                    return false;
                }
            }
        };
        this.flushHandler = new Handler(this.flushThread.getLooper(), flushCallback);
    }

    /**
     * Returns at once; persisting happens later on the write thread, in the order events were
     * sent.
     */
    public final void onFrogItem(FrogEvent2 frogData) {
        this.writeHandler.sendMessage(this.writeHandler.obtainMessage(1, frogData));
    }
}
