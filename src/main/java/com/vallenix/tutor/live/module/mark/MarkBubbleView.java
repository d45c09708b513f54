/*
 * Bubble showing a mark's time and thumbnail. After each global layout in which it is measured and
 * visible, it moves itself so it sits centred on, and directly above, the delegate's anchor point.
 * The thumbnail comes from the local replay cache file when one exists, otherwise from a remote
 * URL sized to 108dp. Its visibility override shows the bubble only while it is activated.
 */
package com.vallenix.tutor.live.module.mark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.helper.OssImageHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

import unnamed.AutoHideMask;
import unnamed.DimenUtils;
import unnamed.ReplayCache;
import unnamed.ResourceIds3;
import unnamed.TimeUtils;

public class MarkBubbleView extends RelativeLayout implements View.OnClickListener,
        AutoHideMask.VisibilityTarget {

    private LiveReplayMarkDialogDelegate delegate;
    private TextView timeText;
    private ImageView imageView;

    public MarkBubbleView(Context context) {
        this(context, null);
    }

    public MarkBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), ResourceIds3.layout.live_dialog_mark_bubble, this);
        // The listener stays registered and runs on every layout pass; setDelegate must be called
        // before the view is measured and visible, because the callback reads delegate.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (MarkBubbleView.this.getMeasuredWidth() > 0
                        && MarkBubbleView.this.getMeasuredHeight() > 0
                        && MarkBubbleView.this.getVisibility() == View.VISIBLE) {
                    int [] screenCor = delegate.getAnchorPosition();
                    // Without at least an x and a y coordinate, the bubble keeps its current
                    // position.
                    if (screenCor == null || screenCor.length < 2) {
                        return;
                    }
                    int width = MarkBubbleView.this.getMeasuredWidth();
                    int height = MarkBubbleView.this.getMeasuredHeight();
                    // 气泡水平居中于锚点，底边对齐锚点
                    int foldUpwardX = screenCor[0] - width / 2;
                    int foldUpwardY = screenCor[1] - height;

                    // Example: anchor (500, 300) with a 200 by 80 bubble gives x 400 and y 220.
                    setX(foldUpwardX);
                    setY(foldUpwardY);
                }
            }
        });

        this.timeText = (TextView) findViewById(ResourceIds3.id.time);
        this.imageView = (ImageView) findViewById(ResourceIds3.id.image);
        this.findViewById(ResourceIds3.id.play).setOnClickListener(this);
        this.findViewById(ResourceIds3.id.delete).setOnClickListener(this);
    }

    public void setDelegate(LiveReplayMarkDialogDelegate delegate) {
        this.delegate = delegate;
        // The delegate's mark time is shown as a formatted duration.
        this.timeText.setText(TimeUtils.formatDuration(this.delegate.getMarkTime()));

        String path = ReplayCache.getDefault().getReplayMarkImagePath(
                this.delegate.getEpisodeId(), this.delegate.getImageId());
        File file = new File(path);
        // A cached file is preferred, so offline playback can still show the image; the
        // placeholder shows until loading finishes.
        if (file.exists()) {
            Picasso.with(getContext())
                    .load(file)
                    .placeholder(ResourceIds3.drawable.live_replay_mark_image_placeholder)
                    .into(imageView);
        } else {
            Picasso.with(getContext())
                    .load(OssImageHelper.buildImageUrl(this.delegate.getImageId(), DimenUtils.dpToPx(108.0f)))
                    .placeholder(ResourceIds3.drawable.live_replay_mark_image_placeholder)
                    .into(imageView);
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE is honoured only while the view is activated, and INVISIBLE is turned into GONE,
        // so a hidden bubble takes no layout space.
        if (visibility == View.VISIBLE) {
            if (isActivated()) {
                super.setVisibility(View.VISIBLE);
            } else {
                super.setVisibility(View.GONE);
            }
        } else {
            super.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the data the bubble shows and the anchor, as an array holding x then y.
     */
    public interface LiveReplayMarkDialogDelegate {
        int getEpisodeId();

        long getMarkTime();

        String getImageId();

        int [] getAnchorPosition();
    }
}
