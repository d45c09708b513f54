/*
 * Casts any output stream to TempFileOutputStream, giving null for other stream types.
 */
package unnamed

import java.io.OutputStream

internal fun OutputStream.asTempFileOutputStream() = this as? TempFileOutputStream
