/*
 * Reads or copies whole streams in 8192-byte chunks, and closes every stream it is given in a
 * finally block, whether the loop ends or throws. readAsString turns an IOException into an empty
 * string, while readBytes and copy pass the exception on after closing. closeQuietly is the shared
 * close that ignores close failures.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Stream helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** The rest of the stream as UTF-8 text; "" when it can't be read. */
    public static String readAsString(InputStream in) {
        try {
            // Bytes are decoded as UTF-8; malformed sequences become replacement characters rather
            // than throwing.
            return new String(readBytes(in), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return "";
        }
    }

    /** The rest of the stream; closes it. */
    public static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of stream and at most 8192 bytes per call, so a
            // 20000-byte stream could arrive as 8192, 8192 and 3616.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    /** Copies in to out and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            // The input is closed before the output. If a write or flush fails, both streams are
            // still closed and the original exception propagates.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // Accepts null so callers can pass a stream that was never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
