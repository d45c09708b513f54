/*
 * Abstract attachment data with an integer type; subclasses implement bindDataAndInvalidate, which
 * receives a gallery item, a bitmap and a callback whose interface declares no methods.
 */
package com.vallenix.android.zebramath.gallery.data;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.zensazo.android.common.data.BaseData;

public abstract class GalleryAttachment extends BaseData {
    protected int type;

    public interface InvalidateCallback {
    }

    public abstract void bindDataAndInvalidate(@NonNull GalleryItem galleryItem, @NonNull Bitmap bitmap, @NonNull InvalidateCallback invalidateCallback);

    public int getType() {
        return this.type;
    }
}
