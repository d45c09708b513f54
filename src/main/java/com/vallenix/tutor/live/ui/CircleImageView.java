/*
 * Draws its image clipped to a circle. Every image setter turns the new content into a Bitmap and
 * builds a clamped BitmapShader from it. onDraw then fills the largest circle centred in the view
 * with that shader, scaled so the bitmap covers a square the size of the smaller view side.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private Bitmap bitmap;
    private BitmapShader shader;
    private Paint paint;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateShader();
    }

    @Override protected void onDraw(Canvas canvas) {
        // onDraw does not call the ImageView drawing, so nothing appears until an image with a
        // non-zero size is set.
        if (bitmap == null || shader == null) {
            return;
        }
        if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return;
        }
        if (bitmap != null) {
            int size = Math.min(getWidth(), getHeight());
            // The larger of the two ratios is used so that the bitmap covers the whole square. For
            // example, a 200x100 bitmap with size 150 gives max(0.75, 1.5) = 1.5, which makes it
            // 300x150. The matrix only scales, so the image is anchored at the top-left of the
            // view.
            if (size != 0 && (size != bitmap.getWidth() || size != bitmap.getHeight())) {
                Matrix matrix = new Matrix();
                float scale = Math.max((float) size / (float) bitmap.getWidth(),
                    (float) size / (float) bitmap.getHeight());
                matrix.setScale(scale, scale);
                shader.setLocalMatrix(matrix);
            }
        }
        paint.setShader(shader);
        // The radius is half the smaller view side, so the circle fits inside non-square views.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
            Math.min(getWidth() / 2f, getHeight() / 2f), paint);
    }

    private void updateShader() {
        if (bitmap == null) {
            return;
        }
        // CLAMP repeats the edge pixels wherever the circle reaches past the scaled bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        updateShader();
    }

    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        this.bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap. updateShader then keeps the old shader, but onDraw returns
        // early on a null bitmap, so that shader is not used.
        this.bitmap = uri != null ? drawableToBitmap(getDrawable()) : null;
        updateShader();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. A ColorDrawable is rendered into a 2x2 bitmap
     * because it has no intrinsic size. Any other drawable is rendered at its intrinsic size.
     * createBitmap throws for a width or height below 1, which happens when a drawable reports no
     * intrinsic size, and that case returns null.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
    }
}
