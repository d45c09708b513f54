/*
 * Stores each entry as a file named by its key in one directory and replaces it through a key.tmp
 * file. The order is edit, newOutputStream, writes, then completeEdit with success, or abort; only
 * a successful completion with no write errors and an existing temp file replaces the entry. The
 * synchronized methods and completeEdit share the cache's monitor, so a replace does not run
 * during get or remove on the same instance.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A cache of byte entries in one directory, one file per key. An edit writes to a temporary
 * file that completeEdit moves into place (success) or throws away.
 */
public final class DiskCache {
    private final File directory;

    private DiskCache(File directory) {
        this.directory = directory;
    }

    public static DiskCache open(File directory) throws IOException {
        // Fails when the path is not a directory and mkdirs cannot make it, e.g. a plain file
        // already has that name.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory.getAbsolutePath());
        }
        return new DiskCache(directory);
    }

    /**
     * The key is the file name as given; keyOf returns it unchanged.
     */
    private File cleanFile(String key) {
        return new File(directory, key);
    }

    private File dirtyFile(String key) {
        return new File(directory, key + ".tmp");
    }

    /** The entry's content, or null when there is none. */
    public synchronized Snapshot get(String key) throws IOException {
        File file = cleanFile(key);
        // A missing entry, or a directory of that name, gives null rather than an exception.
        if (!file.isFile()) {
            return null;
        }
        try {
            // The snapshot holds one open stream, which the caller reads and closes.
            return new Snapshot(new InputStream[] {new FileInputStream(file)});
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public synchronized Editor edit(String key) throws IOException {
        return new Editor(this, key);
    }

    public synchronized boolean remove(String key) throws IOException {
        File file = cleanFile(key);
        return !file.exists() || file.delete();
    }

    /** Success moves the written file over the entry; otherwise the written file is deleted. */
    public static void completeEdit(DiskCache cache, Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            File dirty = cache.dirtyFile(editor.key);
            // An edit that never opened a stream leaves no temp file, so even a successful
            // completion keeps the old entry.
            if (success && !editor.hasErrors && dirty.exists()) {
                File clean = cache.cleanFile(editor.key);
                // The old file is deleted first because File.renameTo is not guaranteed to replace
                // an existing target.
                if (clean.exists() && !clean.delete()) {
                    throw new IOException("cannot replace " + clean.getAbsolutePath());
                }
                if (!dirty.renameTo(clean)) {
                    throw new IOException("cannot rename " + dirty.getAbsolutePath());
                }
            } else if (dirty.exists()) {
                dirty.delete();
            }
        }
    }

    public static final class Snapshot {
        public final InputStream[] streams;

        Snapshot(InputStream[] streams) {
            this.streams = streams;
        }
    }

    public static final class Editor {
        public final DiskCache cache;
        /** The key of the entry being edited. */
        public final String key;
        /** Set when a write to the stream failed; such an edit is not to be committed. */
        public boolean hasErrors;

        Editor(DiskCache cache, String key) {
            this.cache = cache;
            this.key = key;
        }

        public OutputStream newOutputStream() throws IOException {
            // Each call truncates the key's temp file. Both write methods record an I/O failure in
            // hasErrors before rethrowing; the array override keeps bulk writes instead of
            // FilterOutputStream's byte-by-byte default.
            return new FilterOutputStream(new FileOutputStream(cache.dirtyFile(key))) {
                @Override
                public void write(int b) throws IOException {
                    try {
                        out.write(b);
                    } catch (IOException e) {
                        hasErrors = true;
                        throw e;
                    }
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    try {
                        out.write(b, off, len);
                    } catch (IOException e) {
                        hasErrors = true;
                        throw e;
                    }
                }
            };
        }

        /**
         * Removes the temp file and leaves the entry as it was.
         */
        public void abort() throws IOException {
            completeEdit(cache, this, false);
        }
    }

    public static final class Key {
        private Key() {}

        public static String keyOf(String key) {
            return key;
        }
    }
}
