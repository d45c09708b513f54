/*
 * Stores and reads byte arrays in a disk cache keyed by string. Reads take stream 0 of a snapshot.
 * Writes open an editor, write, close the stream and then commit. Depending on the step, a failure
 * shows up as a null result, a log line or an IllegalStateException.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DiskCacheHelper {
    private final DiskCache cache;

    /**
     * Wraps an editor so that opening its output stream logs an IOException and returns null
     * instead of throwing.
     */
    public static final class EditorWrapper {
        final DiskCache.Editor editor;

        private EditorWrapper(@NonNull DiskCache.Editor editor) {
            this.editor = editor;
        }

        public final OutputStream openStream() {
            try {
                return this.editor.newOutputStream();
            } catch (IOException e) {
                Logger2.error(e.getMessage());
                return null;
            }
        }
    }

    public DiskCacheHelper(String cacheDir) throws IOException {
        this.cache = CacheDirectories.openDiskCache(cacheDir);
    }

    /**
     * Returns null when the key is missing or reading fails; an IOException is logged, not thrown.
     */
    public final byte[] getBytes(String key) {
        byte[] bytes = null;
        try {
            DiskCache.Snapshot snapshot = this.cache.get(key);
            if (snapshot != null) {
                bytes = IoUtils.readBytes(new BufferedInputStream(snapshot.streams[0]));
            }
        } catch (IOException e) {
            Logger2.error(e.getMessage());
        }
        return bytes;
    }

    /**
     * Null bytes do nothing. Throws IllegalStateException when no editor or stream can be had, or
     * when writing fails; errors while committing are only logged.
     */
    public final void putBytes(String key, byte[] bytes) throws IllegalStateException {
        if (bytes != null) {
            EditorWrapper wrapper = openEditor(key);
            if (wrapper == null) {
                throw new IllegalStateException("wrapperNull");
            }
            OutputStream stream = wrapper.openStream();
            if (stream == null) {
                throw new IllegalStateException("outputStreamNull");
            }
            try {
                stream.write(bytes);
                // The stream is closed before the commit, so all written bytes are flushed into
                // the entry being committed.
                stream.close();
                try {
                    // Commit the edit; a flagged edit is rolled back and its entry removed.
                    if (wrapper.editor.hasErrors) {
                        DiskCache.completeEdit(wrapper.editor.cache, wrapper.editor, false);
                        wrapper.editor.cache.remove(DiskCache.Key.keyOf(wrapper.editor.key));
                    } else {
                        DiskCache.completeEdit(wrapper.editor.cache, wrapper.editor, true);
                    }
                } catch (IOException e) {
                    Logger2.error(e.getMessage());
                } catch (Throwable t) {
                    EventLoggerFactory.getLogger("DiskLruCacheHelper").error("EditorCommitException", t.getMessage());
                }
            } catch (IOException e) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    Logger2.error(closeError.getMessage());
                }
                try {
                    wrapper.editor.abort();
                } catch (IOException abortError) {
                    Logger2.error(abortError.getMessage());
                } catch (Throwable t) {
                    EventLoggerFactory.getLogger("DiskLruCacheHelper").error("EditorAbortException", t.getMessage());
                }
                throw new IllegalStateException("writeError>>" + e.getMessage());
            }
        }
    }

    /**
     * Returns null when edit gives no editor or throws, which putBytes turns into "wrapperNull".
     */
    private EditorWrapper openEditor(String cacheKey) {
        try {
            DiskCache.Editor editor = this.cache.edit(cacheKey);
            return editor == null ? null : new EditorWrapper(editor);
        } catch (IOException e) {
            Logger2.error(e.getMessage());
            return null;
        }
    }
}
