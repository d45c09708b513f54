package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the live-class code: existence, size, delete, rename and write, by path or file.
 */
public class FileUtils extends FileUtils2 {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Creates the directories the file at path goes in, so it can be written; true when they exist afterwards. */
    public static boolean createFile(String path) {
        return path != null && ensureDirectory(new File(path).getParent());
    }

    public static boolean delete(String path) {
        return path == null || deleteFile(new File(path));
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    /** Moves originPath to destinationPath, replacing what was there; true on success. */
    public static boolean rename(String originPath, String destinationPath) {
        if (originPath == null || destinationPath == null) {
            return false;
        }
        File origin = new File(originPath);
        File destination = new File(destinationPath);
        if (!origin.exists()) {
            return false;
        }
        ensureDir(destination.getParentFile());
        if (destination.exists() && !deleteFile(destination)) {
            return false;
        }
        return origin.renameTo(destination);
    }

    /** Length of a plain file, 0 when it does not exist. */
    public static long length(File file) {
        return file == null || !file.isFile() ? 0L : file.length();
    }

    /** Size of a file, or of all files under a directory. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Writes bytes to file (replacing it), creating its parent directories. */
    public static void writeBytes(File file, byte[] bytes) throws IOException {
        ensureDir(file.getParentFile());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }
}
