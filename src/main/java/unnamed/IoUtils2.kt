package unnamed

import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/** Stream helpers. */
object IoUtils2 {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // nothing to do: the stream is finished either way
        }
    }

    /** Reads the whole stream as UTF-8 text; the stream is left open. */
    @JvmStatic
    fun readToString(input: InputStream): String = input.reader(Charsets.UTF_8).readText()
}
