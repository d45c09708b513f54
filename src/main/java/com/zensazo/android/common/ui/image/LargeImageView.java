/*
 * Shows one bitmap as a vertical stack of full-width ImageViews. A bitmap at most 4096 pixels tall
 * becomes a single child. A taller one is copied into 1000-pixel horizontal strips, added top to
 * bottom so that together they reproduce the whole image.
 */
package com.zensazo.android.common.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensazo.android.common.layout.YtkLinearLayout;

public class LargeImageView extends YtkLinearLayout {

    public LargeImageView(Context context) {
        this(context, null);
    }


    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LargeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * Each call appends children, and views from earlier calls stay in place.
     */
    public void setLargeImageBitmap(@NonNull Bitmap bitmap) {
        final int FIXED_HEIGHT = 1000;
        final int MAX_HEIGHT = 4096;

        if (bitmap.getHeight() <= MAX_HEIGHT) {
            addBitmapView(bitmap);
            return;
        }

        // Too tall for a single view: split into horizontal strips stacked vertically
        final int totalHeight = bitmap.getHeight();
        // The strip count rounds up: a 4500-pixel bitmap gives 4 full strips plus one for the
        // remainder, 5 in all.
        int count = totalHeight / FIXED_HEIGHT;
        if (totalHeight % FIXED_HEIGHT != 0) {
            count++;
        }

        for (int i = 0; i < count; i++) {
            int startY = i * FIXED_HEIGHT;
            int height = FIXED_HEIGHT;

            // The last strip takes whatever height is left, 500 pixels in that example.
            if (i == count - 1) {
                height = totalHeight - startY;
            }

            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, startY, bitmap.getWidth(), height);

            if (newBitmap != null) {
                addBitmapView(newBitmap);
            }
        }
    }


    private void addBitmapView(@NonNull Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // With FIT_CENTER, adjusted bounds and a WRAP_CONTENT height, each view sizes its height
        // to the strip's aspect ratio at the layout's width.
        imageView.setAdjustViewBounds(true);

        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(imageView, lp);
    }
}
