/*
 * Stores bitmaps as PNG files in the image subdirectory of a FileStore, one file per path, named
 * from the path's hash code. writeBitmap compresses into a temp file in the cache directory and
 * then renames it onto the final file. readBitmap decodes through BitmapDecoder and turns any
 * failure into null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;

public final class DiskBitmapCache extends FileStore {

    /**
     * 100 MiB if external storage is mounted when the class loads, 20 MiB otherwise.
     */
    public static long maxCacheBytes;
    private static Comparator<File> fileComparator;

    static {
        if (DeviceUtils.isExternalStorageMounted()) {
            maxCacheBytes = 100 * 1024 * 1024;
        } else {
            maxCacheBytes = 20 * 1024 * 1024;
        }
    }

    static {
        fileComparator = new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                // Orders files oldest modification first; it never returns 0, so equal times
                // compare as greater.
                return file1.lastModified() < file2.lastModified() ? -1 : 1;
            }
        };
    }

    @Override
    public String getFileName(String path) {
        // A path whose hashCode is -5 maps to -5.png, and the same path gives the same name on
        // every run.
        return String.valueOf(path.hashCode()) + ".png";
    }

    public Bitmap readBitmap(String path) {
        File cacheFile = getFile(path);
        if (!cacheFile.exists()) {
            return null;
        }
        try {
            // Any Throwable, including OutOfMemoryError, is logged and reported as a cache miss.
            return BitmapDecoder.decodeSampled(Uri.fromFile(cacheFile));
        } catch (Throwable e) {
            Logger3.error(this, e);
            return null;
        }
    }

    /**
     * cache bitmap into file
     *
     * @throws IOException  when write file error or create file failed
     */
    public File writeBitmap(String path, Bitmap bitmap) throws IOException {
        File file = File.createTempFile(String.valueOf(path.hashCode()), "tmp", StorageUtils.getCacheDir());
        // 1.make sure the temp file does not exist
        FileUtils2.deleteFile(file);
        // 2.create temp file
        FileUtils2.createFile(file);

        // 3.write data to temp file
        FileOutputStream output = new FileOutputStream(file);
        // write data to temp file
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();

        // 4.move the temp file to the final file
        try {
            File destination = getFile(path);
            FileUtils2.deleteFile(destination);
            // If the rename fails, the temp file is deleted and null is returned instead of
            // throwing.
            if (!file.renameTo(destination)) {
                FileUtils2.deleteFile(file);
                return null;
            }
            return destination;
        } catch (Exception e) {
            Logger3.error(this, e);
            return null;
        }
    }

    @Override
    public String getSubDirName() {
        return "image";
    }
}
