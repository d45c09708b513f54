/*
 * Overlays a frame that captures touches, recognises horizontal swipes and taps, and hosts the
 * inflated replay preview container (WardViews), which exposes start-time, target-time and type
 * views. While enabled, it consumes every touch sequence. ACTION_DOWN resets the direction state
 * and records the press. ACTION_MOVE decides once per gesture whether the touch has become a
 * swipe, then tracks direction with an 8 px hysteresis. ACTION_UP either ends the swipe or
 * schedules a reset of the tap timestamps. Horizontal offsets are normalised against the root
 * view's width into the range -1 to 1, and the listener-dependent steps run only when a gesture
 * listener is set.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ResourceIds3;
import unnamed.DimenUtils;

public class GestureMaskView extends FrameLayout
{

    /**
     * 显示回放讲义预览的容器view
     */
    private WardViews wardView;
    /**
     * When false, onTouchEvent defers entirely to FrameLayout, so none of the gesture state below
     * changes.
     */
    private boolean enabled = true;

    /**
     * downPoint keeps the press position for measuring total travel; currentPoint is updated on
     * every move, so each move's dx is relative to the previous event.
     */
    private TouchPoint downPoint = new TouchPoint();
    private TouchPoint currentPoint = new TouchPoint();
    private long downTime = 0;
    /**
     * Latched true once gestureHitSwipe passes and kept until ACTION_UP, so a swipe that later
     * drifts vertically is not judged again.
     */
    private boolean swiping = false;
    private IGestureListener gestureListener;


    public interface IGestureListener {


    }


    /**
     * Mutable point reused across events instead of allocating one per touch.
     */
    static final class TouchPoint
    {
        float x = 0f;
        float y = 0f;

        final void set(float x, float y)
        {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * 封装回放讲义预览容器相关view
     */
    static final class WardViews
    {

        public final View root;
        public final TextView startTimeView;
        public final TextView targetTimeView;
        public final View typeView;

        /**
         * The lookups search only within v, so the given view must be the container that holds
         * these ids.
         */
        public WardViews(View v)
        {
            root = v;
            startTimeView = (TextView) v.findViewById(ResourceIds3.id.live_start_time);
            targetTimeView = (TextView) v.findViewById(ResourceIds3.id.live_target_time);
            typeView = v.findViewById(ResourceIds3.id.live_ward_type);
        }
    }

    public GestureMaskView(Context context)
    {
        super(context);
        initViews();
    }

    public GestureMaskView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public GestureMaskView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Replaces the container built by initViews with one supplied by the caller.
     */
    public void setWardView(View view)
    {
        wardView = new WardViews(view);
    }

    /**
     * 初始化内联三个view
     */
    private final void initViews()
    {
        // The layout is attached into this frame, so the wrapper id can be found directly
        // afterwards.
        inflate(getContext(), ResourceIds3.layout.live_view_replay_ward, this);
        wardView = new WardViews(findViewById(ResourceIds3.id.live_ward_wrapper));
    }

    public void setEnable(boolean enable)
    {
        this.enabled = enable;
    }

    public void setGestureListener(IGestureListener gestureListener)
    {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!enabled)
        {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Each new press clears direction and anchor, so hysteresis from the previous
                // gesture cannot leak into this one.
                lastDirection = null;
                anchorX = null;
                //down
                downPoint.set(ev.getX(), ev.getY());
                downTime = ev.getDownTime();
                currentPoint.set(ev.getX(), ev.getY());

                // The first press records firstTapTime; any later press before the reset scheduled
                // on ACTION_UP goes into secondTapTime.
                if (firstTapTime == 0)
                {
                    firstTapTime = ev.getDownTime();
                }
                else
                {
                    secondTapTime = ev.getDownTime();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is measured from the previous move, not from the press; e.g. moves at x=100
                // then x=104 give dx=4.
                float dx = ev.getX() - currentPoint.x;
                currentPoint.set(ev.getX(), ev.getY());

                // A move with no horizontal change leaves direction and swipe state untouched.
                if (dx != 0f)
                {
                    // 方向为空就取此方向

                    lastDirection = lastDirection != null ? lastDirection : dx > 0f;

                    //根据起始点的偏移量， 并且是水平拖动， 那么就对应横向swipe事件
                    //已经是swiping就不重复判断，到结束再说
                    swiping = swiping ?
                            true
                            :
                            gestureHitSwipe(downPoint, currentPoint, downTime, ev.getEventTime());

                    if (swiping)
                    {
                        //判断是否逆向滑动， 滑动点为反方向时刷新锚点， 如果超过某个阀值则交换方向
                        if (lastDirection ^ (dx > 0f))
                        {
                            // On the first reversed move, the anchor is pinned at the current x,
                            // and reversed moves are not dispatched until the finger is more than
                            // 8 px from it. E.g. moving right and reversing at x=200 sets
                            // anchorX=200; at x=191 the gap is 9, so direction becomes left, the
                            // anchor clears and scrolling resumes.
                            anchorX = anchorX != null ? anchorX : currentPoint.x;
                            if (Math.abs(currentPoint.x - anchorX) > 8f)
                            {
                                lastDirection = dx > 0f;
                                anchorX = null;
                                dispatchScroll(dx);
                            }
                        }
                        else
                        {
                            dispatchScroll(dx);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // swiping is reset only here, so the next gesture is judged afresh.
                if (swiping)
                {
                    if (gestureListener != null)
                    {
                        // Total horizontal travel since the press; e.g. a press at 50 and a
                        // release at 350 give 300.
                        float offset = currentPoint.x - downPoint.x;
                        normalizeOffset(offset);
                    }
                    swiping = false;
                }
                else
                {
                    if (gestureListener != null)
                    {
                        //点击操作
                        postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Runs 350 ms after the release, so a press after that window
                                // records a fresh firstTapTime.
                                firstTapTime = 0;
                                secondTapTime = 0;
                            }
                        }, 350L);
                    }
                }
                break;
        }
        // Returning true keeps this view receiving the rest of every touch sequence, including
        // taps that are not swipes.
        return true;
    }

    /**
     * 水平方向为主，且移动距离足够或按下时间足够长时视为swipe
     */
    private boolean gestureHitSwipe(TouchPoint down, TouchPoint current, long downTime, long eventTime)
    {
        // Passes when the finger has moved more than 10 dp horizontally or has been down for over
        // 1000 ms, and the movement is more horizontal than vertical. E.g. where 10 dp is 20 px,
        // 30 px right and 5 px down after 200 ms qualifies.
        boolean farOrLong = Math.abs(down.x - current.x) > DimenUtils.dpToPx(10f) || eventTime - downTime > 1000L;
        return farOrLong && Math.abs(current.y - down.y) < Math.abs(current.x - down.x);
    }

    /**
     * Press times taken from MotionEvent.getDownTime; 0 means no tap is pending.
     */
    private long firstTapTime = 0;
    private long secondTapTime = 0;

    /**
     * 最近的一此滑动方向
     */
    private Boolean lastDirection = null;
    /**
     * Boxed so that null can mean unset: lastDirection true is rightward, and a null anchorX means
     * no reversal is in progress.
     */
    private Float anchorX = null;

    private void dispatchScroll(float dx)
    {
        if (gestureListener != null)
        {
            // fromOffset is travel since the press and delta is the step since the last move; both
            // go through normalizeOffset.
            float fromOffset = currentPoint.x - downPoint.x;
            float delta = dx;

            normalizeOffset(fromOffset);
            normalizeOffset(delta);
        }
    }

    private float normalizeOffset(float offset)
    {
        // Divides by the root view width and clamps the result; e.g. an offset of 540 on a 1080 px
        // root gives 0.5, and -2000 clamps to -1.
        float value = offset / getRootView().getWidth();
        if (value > 1f) value = 1f;
        else if (value < -1f) value = -1f;
        return value;
    }

}
