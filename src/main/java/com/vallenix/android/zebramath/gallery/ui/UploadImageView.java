/*
 * Shows one gallery image through an AsyncImageView, with a marker once the image counts as
 * uploaded. setupViews inflates the layout, injects the views, forwards image taps to the delegate
 * and starts with a placeholder item. bind then replaces that item and loads either its local URI,
 * when one is set, or a sized remote URL, which marks the item uploaded. CenterCropCallback can be
 * attached to switch the image to center crop after a successful load.
 */
package com.vallenix.android.zebramath.gallery.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.zebramath.gallery.data.GalleryItem;

import unnamed.InjectView;
import unnamed.R;
import unnamed.StringUtils;
import unnamed.UrlParams;
import unnamed.ViewInjector;

/**
 *
 * 上传图片View 底层为AsyncImageView
 * 可设置url(远程),也可设置本地Uri
 * 上传完成后显示上传后的标记
 *
 */
public class UploadImageView extends UploadImageBaseView {

    @InjectView(resName = "async_image")
    protected AsyncImageView imageView;

    @InjectView(resName = "image_uploaded")
    private ImageView uploadedIcon;

    @InjectView(resName = "progress_bar")
    private View progressBar;

    public UploadImageView(Context context) {
        super(context);
        imageView.setClickable(true);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attr) {
        super.setupViews(context, inflater, attr);
        inflater.inflate(R.layout.gallery_image_view_upload_image, this, true);
        ViewInjector.inject(this, this);
        // Taps are dropped while no delegate is set.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (delegate == null) {
                    return;
                }
                delegate.onImageClick(UploadImageView.this);
            }
        });
        imageView.setAdjustViewBounds(true);
        // Placeholder item, so item-based getters and setters work before bind; a setting made on
        // it, such as setShowUploadedIcon, is lost when bind swaps in another item.
        item = new GalleryItem();
        item.setStatus(GalleryItem.Status.NONE);
        item.setShowUploadedIcon(true);
    }


    /**
     * A non-blank URI string wins and loads locally. Otherwise the remote URL is built from
     * baseUrl with the requested size, shown over the default background and stored as the preview
     * URL, and the item is marked uploaded. In either case an item already in UPLOADED status gets
     * the marker.
     */
    public final void bind(GalleryItem item, int photoWidth, int photoHeight) {
        this.item = item;
            if (StringUtils.isNotBlank(item.getUriString())) {
                bindUri(item.getUriString(), photoWidth, photoHeight);
            } else {
                String imageId = item.getImageId();
                String baseUrl = item.getBaseUrl();
                this.item.setImageId(imageId);
                this.item.setBaseUrl(baseUrl);
                String url = UrlParams.appendSizeParams(baseUrl, photoWidth, photoHeight, false);
                imageView.setPreviewImage(defaultImageBackground);
                imageView.loadRemote(url);
                this.item.setPreviewUrl(url);
                markUploaded(imageId);
            }
            if (GalleryItem.Status.UPLOADED == item.getStatus()) {
                markUploaded(item.getImageId());
            }
    }

    public final void bindUri(String uriText, int photoWidth, int photoHeight) {
        // Stores the URI on the current item before loading, so getUri returns it afterwards.
        this.item.setUriString(uriText);
        Uri uri = Uri.parse(uriText);
        imageView.loadLocal(uri, photoWidth, photoHeight, defaultImageBackground);
    }


    public ImageView getImageView(){
        return imageView;
    }

    public void setImageLoadedCallback(final AsyncImageView.ImageLoadedCallback callback){
        imageView.setImageLoadedCallback(callback);
    }

    public void setShowUploadedIcon(boolean enable){
        item.setShowUploadedIcon(enable);
    }

    /**
     * Always sets UPLOADED status, but swaps the progress bar for the uploaded icon only when the
     * item allows the icon.
     */
    private void markUploaded(String imageId) {
        item.setStatus(GalleryItem.Status.UPLOADED);
        if(item.isShowUploadedIcon()) {
            progressBar.setVisibility(View.GONE);
            uploadedIcon.setVisibility(View.VISIBLE);
        }
        item.setImageId(imageId);
    }



    /**
     * Load callback that switches the target to CENTER_CROP once an image loads; on failure the
     * scale type is left unchanged.
     */
    public static final class CenterCropCallback implements AsyncImageView.ImageLoadedCallback{
        private ImageView targetView;

        public CenterCropCallback(ImageView targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onImageLoaded(boolean succeed) {
            if(succeed){
                //设置imageView的scaleType为CENTER_CROP
                targetView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

}
