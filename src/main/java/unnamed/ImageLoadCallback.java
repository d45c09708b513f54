/*
 * Receives the result of the full-size load started by GalleryImageFragment and acts only while
 * that fragment is still added. It shows the bitmap on success, shows the fallback drawable on
 * failure and hides the progress view when done.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

final class ImageLoadCallback extends BitmapCallback {
    final GalleryImageFragment fragment;

    ImageLoadCallback(GalleryImageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(@Nullable Bitmap result) {
        Bitmap bitmap = (Bitmap) result;
        if (this.fragment.isAdded() && bitmap != null) {
            GalleryImageFragment.showImageFromCallback(this.fragment, bitmap);
        }

    }

    @Override
    public final void onFailure(@Nullable Throwable e) {
        super.onFailure(e);
        if (this.fragment.isAdded()) {
            // fall back to the bundled image, if any
            if (this.fragment.imageId != 0) {
                this.fragment.imageView.setImageBitmap(BitmapFactory.decodeResource(this.fragment.getResources(), this.fragment.imageId));
            }

        }
    }

    @Override
    public final void onDone() {
        super.onDone();
        if (this.fragment.isAdded()) {
            this.fragment.hideProgress();
        }
    }
}
