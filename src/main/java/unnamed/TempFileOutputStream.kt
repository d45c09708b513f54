/*
 * Sends written bytes to a file named after path with a -tmp suffix, and creates parent folders
 * and the file on first use. Both the file and its stream are lazy, so nothing touches disk until
 * a write, flush, close or deleteTmpFile call.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

internal class TempFileOutputStream(
    val path: String
) : OutputStream() {

    /**
     * Reading tmpFile here first creates the file if it is absent, then deletes it.
     */
    fun deleteTmpFile() {
        tmpFile.delete()
    }

    val tmpFile: File by lazy {
        File("$path-tmp").also {
            // prepare output stream
            it.parentFile?.mkdirs()
            if (!it.exists()) {
                it.createNewFile()
            }
        }
    }
    private val innerOutputStream: FileOutputStream by lazy {
        // Append mode keeps the content of a leftover tmp file, and new bytes go after it.
        FileOutputStream(tmpFile, true)
    }

    override fun write(value: Int) {
        innerOutputStream.write(value)
    }

    override fun write(bytes: ByteArray?) {
        innerOutputStream.write(bytes)
    }

    override fun write(bytes: ByteArray?, off: Int, len: Int) {
        innerOutputStream.write(bytes, off, len)
    }

    override fun flush() {
        innerOutputStream.flush()
    }

    override fun close() {
        innerOutputStream.close()
    }
}
