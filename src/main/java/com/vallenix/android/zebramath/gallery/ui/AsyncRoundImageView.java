/*
 * RoundImageView subclass with a static three-thread pool, a mode that starts at NONE, a preview
 * resource id and an optional load callback. The methods here only show the preview image and
 * store the callback, whose interface declares no methods.
 */
package com.vallenix.android.zebramath.gallery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.zensazo.android.common.ui.image.RoundImageView;

public class AsyncRoundImageView extends RoundImageView {
    /**
     * Static, so one pool of three threads is shared by every instance, separate from the pool of
     * AsyncImageView.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);
    private ImageLoadedCallback loadedCallback;
    private AsyncImageView.Mode mode = AsyncImageView.Mode.NONE;
    private int previewResId;

    public AsyncRoundImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context);
    }

    public AsyncRoundImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context);
    }

    public AsyncRoundImageView(Context context) {
        super(context);
        LayoutInflater.from(context);
    }

    /**
     * Records the placeholder id and shows it right away.
     */
    private void setPreviewImage(int resId) {
        this.previewResId = resId;
        setImageResource(resId);
    }

    public interface ImageLoadedCallback {
    }

    public void setImageLoadedCallback(ImageLoadedCallback imageLoadedCallback) {
        this.loadedCallback = imageLoadedCallback;
    }
}
