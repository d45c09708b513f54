/*
 * Returns a File named fileName inside the bitmap_compress folder of the store directory, creating
 * that folder first and throwing IOException if it cannot.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public abstract class BitmapCacheFiles {

    public static File createCacheFile(String fileName) throws IOException {
        File dir = DeviceUtils.getStoreDir();
        File cacheDir = new File(dir, "bitmap_compress");
        if (!FileUtils2.ensureDir(cacheDir)) {
            throw new IOException("create cache dir failed : " + cacheDir.getAbsolutePath());
        }
        return new File(cacheDir, fileName);
    }
}
