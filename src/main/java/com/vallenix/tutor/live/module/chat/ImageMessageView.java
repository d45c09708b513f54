/*
 * Chat message row that shows text and an image with a progress spinner, a retry button and a
 * 10-second timeout. Releasing a touch on retry hides it, restarts the timeout and loads the image
 * with Picasso, from the replay cache file when present and otherwise from the OSS image address
 * with the spinner shown. The Picasso callback and the timeout both end in onTimedOut, which hides
 * the spinner, cancels the pending timeout and shows retry on failure; the timedOut flag lets
 * whichever comes first decide the outcome until the next retry.
 */
package com.vallenix.tutor.live.module.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.helper.OssImageHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import unnamed.DimenUtils;
import unnamed.ReplayCache;
import unnamed.ResourceIds3;

public class ImageMessageView extends LinearLayout {
    /**
     * Converted from dp to pixels once, when the class loads.
     */
    private static final int THUMB_SIZE = DimenUtils.dpToPx(74.0f);
    private static final int PROGRESS_SIZE = DimenUtils.dpToPx(24.0f);
    private static int sCount = 0;
    private String imageKey;
    private int imageType;
    private FrameLayout imageContainer;
    private ImageView imageView;
    private Handler handler;
    /**
     * True once the timeout has fired; onTimedOut then ignores late Picasso results until a retry
     * clears it.
     */
    private boolean timedOut;
    private View progressView;
    private Runnable timeoutRunnable;
    private View retryView;
    private TextView textView;

    public ImageMessageView(Context context) {
        this(context, null);
    }

    public ImageMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), ResourceIds3.layout.live_view_chat_image_message, this);
        setOrientation(LinearLayout.VERTICAL);
        this.textView = (TextView) findViewById(ResourceIds3.id.live_text);
        this.imageContainer = (FrameLayout) findViewById(ResourceIds3.id.image_container);
        this.imageView = (ImageView) findViewById(ResourceIds3.id.image);
        this.progressView = findViewById(ResourceIds3.id.progress);
        this.retryView = findViewById(ResourceIds3.id.retry);
        this.retryView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops parents from intercepting the gesture, so a scrolling list does
                        // not take it before the finger lifts; allowed again once the load has
                        // started.
                        ImageMessageView.this.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        ImageMessageView.this.retryView.setVisibility(View.GONE);
                        // A null token removes every pending callback and message, so only the new
                        // 10000 ms timeout is left.
                        ImageMessageView.this.handler.removeCallbacksAndMessages(null);
                        ImageMessageView.this.handler.postDelayed(ImageMessageView.this.timeoutRunnable, 10000);
                        ImageMessageView.this.timedOut = false;
                        String imagePath = ReplayCache.getDefault().getImageMessagePath(ImageMessageView.this.imageType, ImageMessageView.this.imageKey);
                        File imageFile = new File(imagePath);
                        // A cached file loads without the spinner.
                        if (imageFile.exists()) {
                            ImageMessageView.this.progressView.setVisibility(View.GONE);
                            Picasso.with(ImageMessageView.this.getContext()).load(imageFile).into(ImageMessageView.this.imageView, ImageMessageView.this.getCallback());
                        } else {
                            ImageMessageView.this.progressView.setVisibility(View.VISIBLE);
                            Picasso.with(ImageMessageView.this.getContext()).load(OssImageHelper.buildImageUrl(ImageMessageView.this.imageKey, 0)).into(ImageMessageView.this.imageView, ImageMessageView.this.getCallback());
                        }
                        ImageMessageView.this.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Every event is consumed, so the view gets no other touch handling.
                return true;
            }
        });
        // Main looper, so the timeout runs on the UI thread with the views.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new Runnable() {
            @Override
            public final void run() {
                if (ImageMessageView.this.isActivityAlive()) {
                    // onTimedOut runs before the flag is set; if the flag were set first, the
                    // guard would skip the failure display.
                    ImageMessageView.this.onTimedOut(false);
                    ImageMessageView.this.timedOut = true;
                }
            }
        };
    }

    private void onTimedOut(boolean success) {
        // Skipped when the host is finishing or a timeout already decided this load.
        if (isActivityAlive() && !this.timedOut) {
            this.progressView.setVisibility(View.GONE);
            this.handler.removeCallbacksAndMessages(null);
            this.retryView.setVisibility(!success ? View.VISIBLE : View.GONE);
        }
    }

    private Callback getCallback() {
        return new Callback() {
            @Override
            public final void onSuccess() {
                ImageMessageView.this.onTimedOut(true);
            }

            @Override
            public final void onError() {
                ImageMessageView.this.onTimedOut(false);
            }
        };
    }

    private boolean isActivityAlive() {
        // A context that is not an Activity counts as not alive, so no view updates here run for
        // it.
        return (getContext() instanceof Activity) && !((Activity) getContext()).isFinishing();
    }
}
