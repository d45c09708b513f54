/*
 * Draws a seek bar built in code from a white track, a grey bar, a gradient progress bar and a
 * draggable point image, stacked in a RelativeLayout. The point's left margin is the position in
 * pixels. It is stored in progress and ranges from 0 to the strip width minus the point width, and
 * the progress bar's width follows it plus a small extra. setTime and onSizeChanged recompute
 * progress and then call updatePointPosition to move the views. Dragging moves the views directly
 * during the gesture and commits progress on release. Position changes are reported to the
 * registered ProgressMarkListeners, whose hit tests also decide which presses the strip leaves to
 * other handlers.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds3;
import unnamed.ViewUtils2;
import unnamed.ProgressMarkListener;
import unnamed.ListUtils;
import unnamed.DimenUtils;

public class ProgressStrip extends RelativeLayout
{

    /**
     * 进度条宽度
     */
    private int stripWidth;

    /**
     * 进度条高度
     */
    private int trackHeight = isInEditMode() ? 3 : DimenUtils.dpToPx(2);

    /**
     * 进度图标
     */
    private ImageView pointView;

    /**
     * 背景
     */
    private View trackView;

    /**
     * 灰色条
     */
    private View remainingView;
    /**
     * 进度条
     */
    private View progressView;
    /**
     * 进度条额外宽度
     */
    private int extraWidth = 5;

    public ProgressStrip(Context context)
    {
        super(context);
        initViews(context);
    }

    public ProgressStrip(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public ProgressStrip(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Cached for clamping and seek maths; it stays 0 until the first size change.
        stripWidth = w;
        if (oldw != 0)
        {

            // Keeps the same fraction of the old width; e.g. 300 on an old width of 600 becomes
            // 500 on a new width of 1000. On the first size change, progress is kept as is.
            progress = (int) (1f * progress / (float) oldw * w);
        }

        // Posted, so the margins are recomputed in a later message rather than during the size
        // change.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                updatePointPosition();
            }
        });
    }

    private void initViews(Context context)
    {

        // Vertical padding only; the horizontal inset comes from margins set once the point is
        // measured.
        int padding = DimenUtils.dpToPx(5);

        setPadding(0, padding, 0, padding);
        trackView = new View(context);
        final RelativeLayout.LayoutParams trackParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trackHeight);
        trackParams.addRule(RelativeLayout.CENTER_VERTICAL);
        trackView.setBackgroundColor(Color.WHITE);
        trackView.setLayoutParams(trackParams);

        remainingView = new View(context);
        // progress is still 0 here, so both bars start extraWidth (5 px) wide; only progressView's
        // width is changed by the code below.
        final RelativeLayout.LayoutParams remainingParams =
                new RelativeLayout.LayoutParams(progress + extraWidth, trackHeight);
        remainingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        remainingView.setBackgroundColor(Color.GRAY);
        remainingView.setLayoutParams(remainingParams);

        progressView = new View(context);
        final RelativeLayout.LayoutParams progressParams =
                new RelativeLayout.LayoutParams(progress + extraWidth, trackHeight);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressView.setBackgroundResource(ResourceIds3.drawable.live_progress_color_gradient);
        progressView.setLayoutParams(progressParams);

        // The add order sets the drawing order: track, then grey bar, then progress bar, with the
        // point added last so it sits on top.
        addView(trackView);
        addView(remainingView);
        addView(progressView);
        pointView = new ImageView(context);
        pointView.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pointView.setScaleType(ImageView.ScaleType.CENTER);
        pointView.setImageResource(getPointImage());
        pointView.addOnLayoutChangeListener(new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom)
            {
                // Runs once after the point's first layout: half the point width becomes the inset
                // of the bars, so position 0 centres the point on the track's left end. The
                // listener then removes itself, so later point moves do not repeat this.
                int actualMargin = pointView.getWidth() / 2;
                trackParams.leftMargin = actualMargin;
                trackParams.rightMargin = actualMargin;
                progressParams.leftMargin = actualMargin;
                remainingParams.leftMargin = actualMargin;
                pointView.removeOnLayoutChangeListener(this);
            }
        });
        addView(pointView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                // y is fixed to the vertical centre, so the hit tests depend only on the press's
                // x.
                int y = getHeight() / 2;
                //按在进度点上时拦截，按在标记上时不拦截
                if (ViewUtils2.isPointInView(pointView, x, y))
                {
                    // Intercepting a press on the point sends the whole drag to onTouchEvent.
                    return true;
                }
                boolean res = false;
                for (ProgressMarkListener listener : listeners)
                {
                    if (listener.isHit(x, y))
                    {
                        res = true;
                        break;
                    }
                }
                if (res)
                {
                    // A press that any listener reports as a hit is not intercepted; other presses
                    // fall back to RelativeLayout's default.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public float getSeekPercent()
    {
        // A fraction of the travel range; e.g. progress 250 on a 520 px strip with a 20 px point
        // gives 250/500 = 0.5.
        return 1.0f * progress / (stripWidth - pointView.getWidth());
    }

    protected final void updatePointPosition()
    {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The bar starts at half the point width and is progress plus extraWidth long, so it ends
        // a few pixels past the point's centre.
        params.width = progress + extraWidth;
        params.leftMargin = pointView.getWidth() / 2;
        progressView.requestLayout();
        MarginLayoutParams pointParams =
                (MarginLayoutParams) pointView.getLayoutParams();
        pointParams.setMargins(progress, 0, 0, 0);
        // Listeners receive the pixel position, not a fraction.
        notifyProgress(progress);
    }

    /**
     * Drag state shared between the DOWN, MOVE and UP of one gesture; startMargin is the point's
     * margin when the press began.
     */
    private float downX = 0f;
    private float downY = 0f;
    private float lastX = 0f;
    private int startMargin = 0;
    private int progress;
    /**
     * Latches true once the finger moves more than 6 px from the press, so small jitter during a
     * tap does not seek.
     */
    private boolean moved = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        MarginLayoutParams params = (MarginLayoutParams) pointView.getLayoutParams();
        int pointWidth = pointView.getWidth();
        // Keeps the point fully inside the strip; e.g. a 520 px strip with a 20 px point allows
        // margins 0 to 500.
        int maxMargin = stripWidth - pointWidth;
        int currentMargin = params.leftMargin;
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the press, not from the last move, and added to
                // startMargin; e.g. a start of 100 and a drag of -150 clamp to 0.
                int deltaMargin = (int) (ev.getX() - downX);

                moved = moved || Math.abs(deltaMargin) > 6f;
                if (moved)
                {
                    lastX = ev.getX();
                    int targetMargin = startMargin + deltaMargin;
                    if (targetMargin > maxMargin)
                    {
                        targetMargin = maxMargin;
                    }
                    else if (targetMargin < 0)
                    {
                        targetMargin = 0;
                    }

                    // During the drag, only the views and listeners are updated; progress itself
                    // is left unchanged until release.
                    params.setMargins(targetMargin, 0, 0, 0);
                    pointView.setLayoutParams(params);

                    RelativeLayout.LayoutParams progressViewParams =
                            (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                    progressViewParams.width = targetMargin + extraWidth;
                    progressViewParams.leftMargin = pointView.getWidth() / 2;
                    progressView.requestLayout();
                    notifyProgress(targetMargin);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //record down point
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                moved = false;

                startMargin = currentMargin;
                break;
            case MotionEvent.ACTION_UP:
                if (moved)
                {
                    // Recomputed from the release position with the same clamping, then stored in
                    // progress and applied through updatePointPosition.
                    int targetMargin = (int) (ev.getX() - downX) + startMargin;
                    if (targetMargin > maxMargin)
                    {
                        targetMargin = maxMargin;
                    }
                    else if (targetMargin < 0)
                    {
                        targetMargin = 0;
                    }
                    params.setMargins(targetMargin, 0, 0, 0);
                    pointView.setLayoutParams(params);
                    progress = targetMargin;
                    updatePointPosition();
                    if (replayCallback != null)
                    {
                        // Reached only when a replay callback has been set.
                        getSeekPercent();
                    }
                }
                break;
        }
        // Consumes every event, so the strip keeps the gesture once it has it.
        return true;
    }

    protected int getPointImage()
    {
        return ResourceIds3.drawable.live_icon_play_point;
    }

    private IReplayCallback replayCallback;

    private void notifyProgress(int notifyMarginLeft)
    {
        if (!ListUtils.isEmpty(listeners))
        {
            for (ProgressMarkListener listener : listeners)
            {
                listener.onProgressUpdated(notifyMarginLeft);
            }
        }
    }

    /**
     * Public and mutable: callers add listeners directly. Each listener gets pixel positions on
     * every change and hit-tests presses in onInterceptTouchEvent.
     */
    public List<ProgressMarkListener> listeners = new ArrayList<>();

    public void setReplayCallback(IReplayCallback replayCallback)
    {
        this.replayCallback = replayCallback;
    }

    public void setTime(long position, long duration)
    {
        // The ratio is clamped to 0..1 and then scaled to the travel range; e.g. 30 s of 120 s on
        // a 520 px strip with a 20 px point gives progress 125. A zero duration gives infinity or
        // NaN rather than an exception: a positive position clamps to 1, and 0/0 ends as progress
        // 0.
        float t = 1f * position / (float) duration;
        if (t < 0f)
        {
            t = 0f;
        }
        else if (t > 1f)
        {
            t = 1f;
        }
        // Before the first layout, both widths are 0, so progress becomes 0.
        progress = (int) (t * (stripWidth - pointView.getWidth()));
        updatePointPosition();
    }
}
