/*
 * Decodes an image from a content Uri in two passes, sized to the screen height (or 1024 when that
 * is unknown). The first pass reads only the bounds, and the second decodes with a whole-number
 * sample size. Anything still larger than a square of that size goes to scaleBitmap with that size
 * as both limits.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapDecoder extends BitmapUtils {

    public static Bitmap decodeSampled(Uri uri) throws IOException {
        InputStream stream;
        BitmapFactory.Options options;
        int maxSize = ScreenMetrics.screenHeight;
        if (maxSize <= 0) {
            maxSize = 1024;
        }
        ContentResolver resolver = AppHelper.getAppContentResolver();
        stream = resolver.openInputStream(uri);
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(stream, null, options);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        // The sample is the smaller of the two integer ratios; e.g. a 4000*3000 image with maxSize
        // 1024 gives min(3, 2) = 2.
        int sample = Math.min(options.outWidth / maxSize, options.outHeight / maxSize);
        if (sample <= 0) {
            sample = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The bounds pass consumed the first stream, so the Uri is opened again for the real
        // decode.
        stream = resolver.openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // After a full decode, outWidth and outHeight hold the sampled size, so the 2000*1500
        // result from the example above still gets scaled.
        if (options.outHeight > maxSize || options.outWidth > maxSize) {
            bitmap = scaleBitmap(bitmap, maxSize, maxSize);
        }
        Logger3.debug("FileCacheUtils", "decode bitmap " + maxSize + "*" + maxSize + ": " + bitmap.getWidth() + "*" + bitmap.getHeight());
        return bitmap;
    }
}
