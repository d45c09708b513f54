/*
 * Shows a countdown as three text views: a fixed prefix, the remaining time and a fixed postfix,
 * styled from XML attributes. setTargetTime measures the remaining time against
 * TimeUtils.serverTime. While that time is positive, a Handler reruns the update once a second to
 * refresh the middle text. The tick chain stops when the target is reached, when a new target is
 * set, or when the view is detached.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ResourceIds3;
import unnamed.TimeUtils;

public class LectureCountDownView extends FrameLayout {
    private String prefix;
    private String postfix;
    private int normalColor;
    private int timeColor;
    private int textSize;

    private long targetTime;
    Handler handler;

    private OnStopListener stopListener;

    private TextView prefixView;
    private TextView contentView;
    private TextView postfixView;

    public LectureCountDownView(Context context) {
        super(context);
        initViews(context, null);
    }

    public LectureCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public LectureCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Without attributes, prefix and postfix stay null, and the colours and text size stay 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds3.styleable.live_LectureCountDownView);
            try {
                prefix = typedArray.getString(ResourceIds3.styleable.live_LectureCountDownView_live_prefix);
                postfix = typedArray.getString(ResourceIds3.styleable.live_LectureCountDownView_live_postfix);
                normalColor = typedArray.getColor(ResourceIds3.styleable.live_LectureCountDownView_live_normal_color, Color.BLACK);
                timeColor = typedArray.getColor(ResourceIds3.styleable.live_LectureCountDownView_live_time_color, Color.BLACK);
                // The default here is the field's current value, which is 0 at this point.
                textSize = typedArray.getDimensionPixelSize(ResourceIds3.styleable.live_LectureCountDownView_live_text_size, textSize);
            } finally {
                typedArray.recycle();
            }
        }

        // The inflated layout must provide the three ids looked up below.
        LayoutInflater.from(context).inflate(ResourceIds3.layout.live_view_lecture_count_down, this);
        prefixView = (TextView) findViewById(ResourceIds3.id.live_count_down_prefix);
        prefixView.setTextColor(normalColor);
        prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        prefixView.setText(prefix);
        contentView = (TextView) findViewById(ResourceIds3.id.live_count_down_content);
        contentView.setTextColor(timeColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        postfixView = (TextView) findViewById(ResourceIds3.id.live_count_down_postfix);
        postfixView.setTextColor(normalColor);
        postfixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        postfixView.setText(postfix);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are stopped so no callback runs after detach. Reattaching does not resume
        // the countdown until setTargetTime is called again.
        cancelTick();
    }

    private Runnable tickRunnable;

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
        // Cancels any chain from an earlier target so only one runnable is ever posted.
        cancelTick();
        // The first update runs immediately, and ticking is scheduled only if time remains. For
        // example, a target already in the past schedules nothing.
        if (updateCountDown()) {
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    if (updateCountDown()) {
                        // Re-posts only while updateCountDown returns true, so the first
                        // non-positive difference ends the chain.
                        handler.postDelayed(this, 1000L);
                    }
                }
            };
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread.
            handler = new Handler();
            handler.postDelayed(tickRunnable, 1000L);
        }
    }

    public void setOnStopListener(OnStopListener listener) {
        this.stopListener = listener;
    }

    final boolean updateCountDown() {
        long timeDiff = targetTime - TimeUtils.serverTime();
        // On a positive difference the formatted remainder is shown. Otherwise the tick is
        // cancelled and the last shown text stays.
        if (timeDiff > 0) {
            contentView.setText(TimeUtils.formatDuration(timeDiff));
            return true;
        } else {
            cancelTick();
            return false;
        }
    }

    private void cancelTick() {
        // Both are null before the first tick is scheduled, so cancelling does nothing then.
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    public interface OnStopListener {
    }
}
