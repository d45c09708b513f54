/*
 * Builds timestamped file paths in a capture folder under the device store directory, and writes
 * bitmaps there compressed at quality 90, reporting success as a boolean.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

public abstract class ShareCaptureHelper extends ImageSizeConfig {

    private static int maxDimension = 6000;
    private static float downscaleRatio = 0.75f;

    public static String buildCapturePath(Bitmap.CompressFormat format) {
        String ext = null;
        if (format == Bitmap.CompressFormat.PNG) {
            ext = "png";
        } else if (format == Bitmap.CompressFormat.JPEG) {
            ext = "jpg";
        }
        // The folder is created if needed before the path is returned. The file name is the
        // current time in milliseconds, e.g. <store>/capture/<millis>.png for PNG.
        String capturePath = DeviceUtils.getStoreDir().getAbsolutePath() + "/capture";
        FileUtils2.ensureDirectory(capturePath);
        return String.format("%s/%d.%s", capturePath, System.currentTimeMillis(), ext);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(format, 90, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            Logger3.error("ShareCaptureHelper", e);
            IoUtils.closeQuietly(out);
            return false;
        }
    }


}
