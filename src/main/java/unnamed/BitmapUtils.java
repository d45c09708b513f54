/*
 * Decodes images into size-bounded bitmaps and corrects their rotation. decodeBitmap reads the
 * orientation from the MediaStore row for the uri or, failing that, from the file's EXIF data. It
 * then measures the image in a bounds-only pass, picks a sample size from the requested width and
 * height, decodes a second time and rotates the result. scaleBitmap separately shrinks an existing
 * bitmap to fit the requested box while keeping its aspect ratio.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * Returns srcImage itself when neither side exceeds the larger of width and height, or when
     * building the scaled copy throws.
     */
    public static Bitmap scaleBitmap(Bitmap srcImage, int width, int height) {
        Matrix m = new Matrix();
        int size = Math.max(width, height);
        if (srcImage.getHeight() > size || srcImage.getWidth() > size) {
            float scaleX = ((float) width) / ((float) srcImage.getWidth());
            float scaleY = ((float) height) / ((float) srcImage.getHeight());
            float scale = ((float) height) / ((float) srcImage.getHeight());
            // The smaller factor wins so both sides fit: 2000x1000 into 500x200 gives scaleX 0.25
            // and scaleY 0.2, so scale is 0.2 and the result is 400x200.
            if (scaleX < scaleY) {
                scale = ((float) width) / ((float) srcImage.getWidth());
            }
            m.postScale(scale, scale);
            try {
                // The true argument filters the pixels while scaling.
                return Bitmap.createBitmap(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(), m, true);
            } catch (Exception e) {
                Logger3.error("YtkImageUtils", e);
            }
        }
        return srcImage;
    }

    /**
     * 将图片文件解码为bitmap.
     */
    public static synchronized Bitmap decodeBitmap(Uri uri, int width, int height, boolean scaleBothExpect) throws IOException {
        // The value -1 means the orientation is not known yet, so the EXIF fallback below can tell
        // it apart from a real 0.
        int rotate = -1;
        String path;
        // Only the first row is used: column 0 gives the orientation, and the data column is read
        // just for the log line.
        Cursor cursor = MainThread2.getAppContext().getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.MediaColumns.DATA }, null, null, null);
        if (cursor != null) {
            // Image already avaliable in ContentProvider and could fetched now.
            if (cursor.moveToFirst()) {
                path = cursor.getString(1);
                rotate = cursor.getInt(0);
                Logger3.debug("YtkImageUtils", " uri is " + uri + ". path is " + path + ". orientation is " + rotate);
            }
            cursor.close();
        }
        // With no cursor or no row, the code falls back to EXIF, which needs uri.getPath() to be a
        // readable file path; a read error yields 0.
        if(rotate==-1){
            rotate = readExifRotation(uri.getPath());
        }
        Logger3.debug("YtkImageUtils", "uri is "+uri+"; rotate is  "+rotate);
        ContentResolver contentResolver = MainThread2.getAppContext().getContentResolver();
        InputStream stream = contentResolver.openInputStream(uri);
        Options options = new Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        // The bounds pass consumes this stream, so it is closed and a fresh one is opened for the
        // real decode.
        stream.close();
        float srcWidth;
        float srcHeight;
        // Width and height are swapped for 90 and 270 degrees so the limits apply to the image as
        // it will look after rotation: a 4000x3000 file with rotate 90 is treated as 3000x4000.
        if (rotate == 90 || rotate == 270) {
            srcWidth = options.outHeight;
            srcHeight = options.outWidth;
        } else {
            srcWidth = options.outWidth;
            srcHeight = options.outHeight;
        }
        int scale;
        // Only a height is given, so the image is sampled by height alone: 3000 high with height
        // 1000 gives ceil(3.0) = 3.
        if (width <= 0 && height > 0) {
            scale = (int) Math.ceil(srcHeight / height);
        } else if (height <= 0 && width > 0) {
            scale = (int) Math.ceil(srcWidth / width);
        } else if (scaleBothExpect) {
            scale = Math.max((int) Math.ceil(srcWidth / width), (int) Math.ceil(srcHeight / height));
        } else {
            scale = Math.max((int) Math.ceil(srcWidth / 1024.0f), (int) Math.ceil(srcHeight / 1024.0f));
        }
        // A scale of zero or below falls back to 1, which means no subsampling.
        int sampleSize = scale <= 0 ? 1 : scale;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The second pass decodes the pixels with the chosen sample size as ARGB_8888.
        InputStream reopenedStream = contentResolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(reopenedStream, null, options);
        reopenedStream.close();
        // A failed decode returns null without attempting any rotation.
        if (bitmap == null) {
            return null;
        }
        Logger3.debug("YtkImageUtils", "decode bitmap " + width + "*" + height + ": " + bitmap.getWidth() + "*" + bitmap.getHeight());
        int destWidth = bitmap.getWidth();
        int destHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Rotates by the detected degrees; with 0 the matrix is the identity, so the pixels stay
        // unrotated.
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, destWidth, destHeight, matrix, true);
    }

    /**
     * Maps the EXIF orientation tag to degrees; mirrored orientations, a missing tag and read
     * errors all give 0.
     */
    private static int readExifRotation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger3.error("YtkImageUtils", e);
        }
        return 0;
    }
}
