/*
 * Does all its work in onCreate and finishes at once, so no layout is ever shown. The source uri
 * and Options come from the extras that CropImage.ActivityBuilder puts. The caller reads the
 * answer with CropImage.getActivityResult.
 */
package com.zensazo.android.common.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen: cuts the photo to the largest centred window of the requested shape (square when
 * the aspect ratio is fixed), writes it as a JPEG in the cache and answers with its file
 * (RESULT_OK, or 204 with the error).
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        // Options may be null, in which case the whole image is kept; only fixAspectRatio is read
        // here.
        CropImage.Options options = (CropImage.Options) getIntent().getSerializableExtra(CropImage.EXTRA_OPTIONS);
        Intent answer = new Intent();
        try {
            Bitmap bitmap;
            // The stream is closed before cropping. A source that cannot be opened throws here and
            // ends in the error result.
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream yields null for data it cannot decode; throwing sends that case to the
            // error path as well.
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + source);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (options != null && options.fixAspectRatio) {
                // For example, a 4000×3000 photo becomes a 3000×3000 window.
                width = height = Math.min(width, height);
            }
            // Centred offsets: (4000−3000)/2 = 500 and 0. Without a fixed ratio both offsets are 0
            // and the whole bitmap is kept.
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            // The timestamp keeps earlier crops from being overwritten.
            File file = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            answer.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null));
            setResult(RESULT_OK, answer);
        } catch (Exception e) {
            answer.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(null, String.valueOf(e)));
            setResult(CropImage.CROP_IMAGE_ERROR_RESULT_CODE, answer);
        }
        // Reached on both paths, so the caller always gets a result.
        finish();
    }
}
