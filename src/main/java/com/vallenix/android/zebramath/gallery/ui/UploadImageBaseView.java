/*
 * Base view for a gallery image. It holds the bound GalleryItem and a delegate that receives taps,
 * and it exposes the item's URI and image id. The getters read item directly, so a subclass must
 * assign it first. getUri returns null when the stored URI string is empty.
 */
package com.vallenix.android.zebramath.gallery.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vallenix.android.zebramath.gallery.data.GalleryItem;
import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.R;

abstract public class UploadImageBaseView extends YtkRelativeLayout{

    protected static final int defaultImageBackground = R.drawable.gallery_image_default_img_bg;

    protected UploadImageViewDelegate delegate;
    protected GalleryItem item;

    public interface UploadImageViewDelegate {
        public void onImageClick(final UploadImageBaseView uploadImageView);
    }

    public Uri getUri(){
        if(TextUtils.isEmpty(item.getUriString())){
            return null;
        }
        return Uri.parse(item.getUriString());
    }

    public String getImageId(){
        return item.getImageId();
    }

    public GalleryItem getData(){
        return item;
    }

    public void setDelegate(UploadImageViewDelegate delegate){
        this.delegate = delegate;
    }
    public UploadImageBaseView(Context context) {
        super(context);
    }
}
