package com.vallenix.android.zebramath.lesson2.videoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Resizable TextureView
 */
public class ResizableTextureView extends TextureView  {

    /**
     * Video dimensions, set by subclasses when the video size is known.
     */
    int videoWidth;
    int videoHeight;
    /**
     * When true, TextureView measures normally and the video aspect ratio is ignored.
     */
    private boolean useSuperMeasure;

    public ResizableTextureView(Context context) {
        super(context);
    }

    public ResizableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // videoWidth and videoHeight stay 0 until the video size is known, so the view takes its
        // default size until then.
        if (!useSuperMeasure) {
            // The video dimensions are passed to getDefaultSize as the default
            // sizes of the view.
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);

            // Maintain the aspect ratio of the video when resizing. We do this
            // by choosing new view dimensions based on how the aspect ratio of
            // the video differs from the current aspect ratio of the view. If
            // we were instead to simply resize the axis which needed the least
            // scaling then the video would be stretched in a non-uniform way,
            // which isn't desirable.
            if (videoWidth > 0 && videoHeight > 0) {
                int viewWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                width = MeasureSpec.getSize(widthMeasureSpec);
                int viewHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                height = MeasureSpec.getSize(heightMeasureSpec);
                if (viewWidthSpecMode == MeasureSpec.EXACTLY && viewHeightSpecMode == MeasureSpec.EXACTLY) {
                    // If the view is exactly specified in both dimensions, then we decide how to resize based on whether
                    // the new aspect ratio is better at filling up the space.
                    if (videoWidth * height < width * videoHeight) {
                        // The video is relatively taller than the view, so the width shrinks. A
                        // 720x1280 video in a 1000x1000 view gets width round(720*1000/1280) =
                        // 563.
                        width = Math.round(videoWidth * (float) height / videoHeight);
                    } else if (videoWidth * height > width * videoHeight) {
                        // The video is relatively wider, so the height shrinks. A 1280x720 video
                        // in a 1000x1000 view gets height 563.
                        height = Math.round(videoHeight * (float) width / videoWidth);
                    }
                } else if (viewWidthSpecMode == MeasureSpec.EXACTLY) {
                    // If the width is specified exactly, update the height value to match that exactly, provided that it
                    // is not specified exactly and is smaller than the current new height.
                    int heightCandidate = Math.round(videoHeight * (float) width / videoWidth);
                    // Under AT_MOST the candidate is used only if it fits. UNSPECIFIED always
                    // takes it.
                    height = (viewHeightSpecMode != MeasureSpec.AT_MOST || heightCandidate <= height) ?
                            heightCandidate : height;
                } else if (viewHeightSpecMode == MeasureSpec.EXACTLY) {
                    // If the height is specified exactly, update the measured width to maintain the old aspect ratio
                    // unless it is specified as at most the current value.
                    int widthCandidate = Math.round(videoWidth * (float) height / videoHeight);
                    width = (viewWidthSpecMode != MeasureSpec.AT_MOST || widthCandidate <= width) ?
                            widthCandidate : width;
                } else {
                    // Neither dimension is specified exactly. Depending on the requirements specified,
                    // we might still need to do some updating.
                    int widthCandidate = videoWidth;
                    int heightCandidate = videoHeight;
                    // The height cap is applied first and the width cap second. For example, a
                    // 1920x1080 video with AT_MOST 960x1000 keeps its height, then the width cap
                    // gives 960x540.
                    if (viewHeightSpecMode == MeasureSpec.AT_MOST && videoHeight > height) {
                        widthCandidate = Math.round(videoWidth * (float) height / videoHeight);
                        heightCandidate = height;
                    }
                    if (viewWidthSpecMode == MeasureSpec.AT_MOST && widthCandidate > width) {
                        heightCandidate = Math.round(videoHeight * (float) width / videoWidth);
                        widthCandidate = width;
                    }
                    width = widthCandidate;
                    height = heightCandidate;
                }
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
