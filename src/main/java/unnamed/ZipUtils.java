/*
 * Extracts a zip file into a directory, streaming each entry through one 8 KB buffer, and reports
 * the outcome as a boolean instead of throwing.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded zip archives (web apps, keynote resources).
 */
public final class ZipUtils {

    /** Extracts every entry of zipFile below targetDir; false when anything fails. */
    public static boolean unzip(File zipFile, String targetDir) {
        File target = new File(targetDir);
        // Fails before reading anything when the archive is not a plain file or the target
        // directory cannot be made.
        if (!zipFile.isFile() || !FileUtils2.ensureDir(target)) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(zipFile); ZipInputStream zip = new ZipInputStream(in)) {
            String root = target.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // An entry whose path resolves outside the target, such as "../x", ends the unzip
                // with false; entries already written stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    FileUtils2.ensureDir(out);
                    continue;
                }
                FileUtils2.ensureDir(out.getParentFile());
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    // read returns -1 at the end of the current entry, so this loop copies exactly
                    // one entry.
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
