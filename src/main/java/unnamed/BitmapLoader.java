/*
 * Decodes an image from a URI into an upright, downsampled bitmap. The rotation comes from the
 * MediaStore orientation column, or from the file's EXIF tag when the query yields no row. The
 * image is read twice, once for its bounds only and once for its pixels at a sample size that
 * keeps each side near 1024 pixels, and the result is then rotated with a matrix. Both entry
 * methods are static and synchronized on the class, so only one decode runs at a time.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader
{
    public static synchronized Bitmap loadBitmap(Uri uri) throws IOException
    {
        return decodeSampled(uri);
    }

    private static synchronized Bitmap decodeSampled(Uri uri) throws IOException
    {
        Context ctx = AppContextHolder.getContext();
        // -1 means the content resolver returned no row. The EXIF fallback then treats the URI's
        // path as a file path.
        int rotation = queryOrientation(uri);
        if (rotation == -1)
            rotation = readExifOrientation(uri.getPath());

        Bitmap bitmap;
        // A stream can only be read once, so the bounds pass and the pixel pass each open their
        // own.
        InputStream stream = openStream(uri, ctx);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();

        float width, height;
        // For quarter turns the stored width and height are swapped to give the upright size.
        if (rotation == 90 || rotation == 270)
        {
            width = options.outHeight;
            height = options.outWidth;
        }
        else
        {
            width = options.outWidth;
            height = options.outHeight;
        }
        // sample down so that neither side exceeds about 1024 pixels
        float wSize = 1024;
        float hSize = 1024;
        // Example: an upright 4000 by 3000 image gives max(ceil(3.91), ceil(2.93)) = 4.
        int sampleSize = (int) Math.max(Math.ceil(width / wSize), Math.ceil(height / hSize));
        // If the bounds pass read no size, the ratio comes out zero or negative. Falling back to 1
        // decodes at full size.
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        stream = openStream(uri, ctx);
        bitmap = BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        if (bitmap == null)
            return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    private static InputStream openStream(Uri uri, Context ctx) throws FileNotFoundException
    {
        InputStream stream;
        try
        {
            // Any failure from the resolver is logged and retried as a plain file at the URI's
            // path. A missing file then throws FileNotFoundException.
            stream = ctx.getContentResolver().openInputStream(uri);
        }
        catch (Exception e)
        {
            Logger.error(e);
            stream = new FileInputStream(new File(uri.getPath()));
        }
        return stream;
    }

    private static int queryOrientation(Uri uri)
    {
        String[] projection = { MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA };
        Cursor cur = null;
        try
        {
            cur = AppContextHolder.getContext().getContentResolver()
                    .query(uri, projection, null, null, null);
            // Column 0 holds the orientation in degrees. A null cursor or an empty result reports
            // -1.
            if (cur != null && cur.moveToFirst())
                return cur.getInt(0);

            return -1;
        }
        finally
        {
            if (cur != null)
                cur.close();
        }
    }

    private static int readExifOrientation(String filePath)
    {
        int rotationAngle = 0;
        ExifInterface exif;
        try
        {
            exif = new ExifInterface(filePath);
        }
        catch (IOException e)
        {
            // A file whose EXIF data cannot be read counts as no rotation.
            return 0;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation)
        {
        case ExifInterface.ORIENTATION_ROTATE_90:
            rotationAngle = 90;
            break;
        case ExifInterface.ORIENTATION_ROTATE_180:
            rotationAngle = 180;
            break;
        case ExifInterface.ORIENTATION_ROTATE_270:
            rotationAngle = 270;
            break;
        // Normal, undefined and the mirrored EXIF values all map to 0.
        default:
            break;
        }
        return rotationAngle;
    }
}
