package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Base of the file helpers: make directories, create and delete files (directories recursively).
 */
public class FileUtils2 {

    /** True when dir exists as a directory afterwards. */
    public static boolean ensureDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs() || dir.isDirectory();
    }

    public static boolean ensureDirectory(String path) {
        return path != null && ensureDir(new File(path));
    }

    public static boolean makeDirs(String path) {
        return ensureDirectory(path);
    }

    /** Creates the file and its parent directories; true when it exists afterwards. */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        ensureDir(file.getParentFile());
        try {
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file or a whole directory tree; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
