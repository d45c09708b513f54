/*
 * Extracts every entry of a zip file into a target directory, returning false and logging if any
 * step throws. unzip walks the entries and hands each one to unzipEntry. unzipEntry rejects paths
 * that resolve outside the target, creates directories through ensureDirectory, and streams file
 * contents. Extraction stops at the first failure, leaving entries already written in place.
 */
@file:JvmName("ZipUtils")

package unnamed

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * 解压到指定目录, 成功返回true
 */
fun unzip(zipfile: File, unzipFilePath: String): Boolean {
    try {
        // use closes the ZipFile even when an entry throws partway through.
        ZipFile(zipfile).use { zf ->
            val entries = zf.entries()
            while (entries.hasMoreElements()){
                val entry = entries.nextElement()
                unzipEntry(zf, entry, unzipFilePath)
            }
        }
    } catch (e: Exception){
        Logger3.error("FileUtils", "Unzip ${zipfile.absolutePath} to $unzipFilePath failed.", e)
        return false
    }
    return true
}

@Throws(IOException::class)
private fun unzipEntry(zf: ZipFile, entry: ZipEntry, filePath: String) {
    // 不允许解压到目标目录之外
    val targetPath = File(filePath).canonicalPath
    val entryPath = File(filePath, entry.name).canonicalPath
    // For example, with target /a/out an entry named ../x resolves to /a/x and throws; the
    // separator check also rejects a sibling such as /a/outside.
    if (entryPath != targetPath && !entryPath.startsWith(targetPath + File.separator)) {
        throw IOException("Entry is outside of the target dir: ${entry.name}")
    }
    if (entry.isDirectory) {
        ensureDirectory(File(filePath, entry.name))
    } else {
        val file = File(filePath, entry.name)
        if (!file.parentFile.exists()) {
            ensureDirectory(file.parentFile)
        }

        // Copies in 4096-byte chunks until read returns -1; use closes both streams even on
        // failure.
        BufferedInputStream(zf.getInputStream(entry)).use { inputStream ->
            BufferedOutputStream(FileOutputStream(file)).use { outputStream ->
                val buf = ByteArray(4096)
                var readBytes = inputStream.read(buf)
                while (readBytes != -1) {
                    outputStream.write(buf, 0, readBytes)
                    readBytes = inputStream.read(buf)
                }
            }
        }
    }
}

private fun ensureDirectory(dir: File){
    if(dir.exists()){
        return
    }
    // A failed mkdirs becomes a RuntimeException, which unzip's catch turns into a false result.
    if(!dir.mkdirs()){
        throw RuntimeException("Can not create dir $dir")
    }
}
