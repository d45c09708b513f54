/*
 * Draws a non-negative integer as a row of overlapping digit images instead of text. The value is
 * split into digits by updateDigits, least significant first. onMeasure sizes the view from the
 * digit count plus padding. onDraw paints the digits from the most significant end. The ten digit
 * drawables live in one static DigitDrawables shared by every instance: it is built on the first
 * attach and dropped when the last instance detaches, so measuring and drawing depend on the view
 * being attached. setNumber requests a new layout only when the digit count changes.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtils;
import unnamed.ResourceIds3;

/**
 * 数量估计投票的数量展示控件
 */

public class PollVoteNumberTextView extends View {

    /**
     * Last value given to updateDigits, returned as is by getNumber.
     */
    private int number;
    /**
     * Digits stored least significant first, so 305 is held as [5, 0, 3]; outside edit mode it
     * always has at least one entry.
     */
    private List<Integer> digits = new ArrayList<>();

    /**
     * Size and padding are cached by onSizeChanged and read by onDraw.
     */
    private int viewWidth;
    private int viewHeight;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * Static, so one set of drawables serves all instances; it is loaded with the Context of
     * whichever view attaches first.
     */
    private static DigitDrawables digitImages;
    /**
     * Number of currently attached instances; the shared drawables are released when it falls back
     * to 0.
     */
    private static int attachCount;

    public PollVoteNumberTextView(Context context) {
        this(context, null);
    }

    public PollVoteNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PollVoteNumberTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            // Only android:text is requested, so it sits at index 0 of the TypedArray.
            int[] attrsArray = new int[]{
                    android.R.attr.text //0
            };
            TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
            String text = ta.getString(0);
            try {
                // A missing text attribute gives null, as when the view is created in code, and
                // then the number starts at 0. Non-numeric or negative text ends in
                // IllegalArgumentException. Zero is accepted.
                int number = text == null ? 0 : Integer.valueOf(text);
                if (number < 0) {
                    throw new NumberFormatException();
                }
                updateDigits(number);
            } catch (NumberFormatException nfe) {
                IllegalArgumentException iae = new IllegalArgumentException(
                        "FantasyNumberTextView's text attribute only supports positive numeric");
                throw iae;
            } finally {
                // Runs whether parsing succeeds or throws, so the TypedArray is always recycled.
                ta.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // Counted on every attach so that each later detach can be balanced against it.
        attachCount++;
        if (digitImages == null) {
            digitImages = new DigitDrawables(context);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pre-decrement: only the instance whose detach brings the count to 0 drops the drawables,
        // and the next attach loads them again.
        if (--attachCount == 0) {
            digitImages = null;
        }
    }

    public void setNumber(int num) {
        if (num < 0) {
            throw new IllegalArgumentException("FantasyNumberTextView only supports positive numeric");
        }

        // Going from 9 to 10 changes the digit count from 1 to 2 and triggers a relayout; going
        // from 10 to 99 does not.
        boolean changed = updateDigits(num);

        // if the digits changed, need to requestLayout
        if (changed) {
            requestLayout();
        }
        // Always redraws, since the same digit count can still hold different digits.
        invalidate();
    }

    public int getNumber() {
        return number;
    }

    /**
     * Store the number and its digits, and check if the number of digits changed.
     *
     * @param num New number
     * @return True if the number of digits changed, false otherwise.
     */
    private boolean updateDigits(int num) {
        number = num;
        int oldDigitCount = digits.size();
        digits.clear();
        // A do-while rather than a while, so 0 still produces the single digit [0]. For 305: n=30
        // adds 5, n=3 adds 0, then n=0 adds 3 and the loop ends.
        do {
            int n = num / 10;
            digits.add(num - n * 10);
            num = n;
        } while (num > 0);
        // Only the count is compared, because the measured size depends on nothing else.
        return oldDigitCount != digits.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int digitCount = digits.size();
        // Reads the shared drawables, so onAttachedToWindow must already have run. The full digit
        // width is used, not the overlapped step, so with 40px digits and no padding, 3 digits ask
        // for 120px.
        int desiredWidth = getPaddingLeft() // left padding
                + getPaddingRight() // right padding
                + digitCount * digitImages.getDigitWidth(); // digit width
        int desiredHeight = getPaddingTop() // top padding
                + getPaddingBottom() // bottom padding
                + digitImages.digitHeight; // digit height
        final int measuredWidth = resolveMeasureSize(desiredWidth, widthMeasureSpec);
        final int measuredHeight = resolveMeasureSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * With a desired 120: UNSPECIFIED gives 120, AT_MOST 100 gives 100, and EXACTLY 200 gives 200.
     */
    private static int resolveMeasureSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent says we can be as big as we want. Just don't be larger
                   than max size imposed on ourselves.
                */
                result = size;
                break;

            case MeasureSpec.AT_MOST:
                // Parent says we can be as big as we want, up to specSize.
                // Don't be larger than specSize, and don't be larger than
                // the max size imposed on ourselves.
                result = Math.min(specSize, size);
                break;

            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // cache the padding lengths
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paired with restore below, so the clip and the translations do not leak into later
        // drawing.
        canvas.save();
        // Clips to the content box, so a digit that crosses the right padding is cut off.
        canvas.clipRect(paddingLeft, paddingTop, viewWidth - paddingRight, viewHeight
                - paddingBottom);
        // Moves the origin to the padding corner; each drawable's bounds start at 0,0, so it is
        // drawn wherever the canvas is currently translated to.
        canvas.translate(paddingLeft, paddingTop);
        // The step is the digit width minus the dp spacing in pixels, so neighbours overlap. For
        // example, 40px digits with 14px spacing advance by 26px.
        int widthStep = (digitImages.getDigitWidth() - DigitDrawables.getSpacingPx());
        // Walks from the last index, the most significant digit, down to 0; x tracks the next
        // digit's left edge in view coordinates.
        for (int i = digits.size() - 1, x = paddingLeft; i >= 0; i--) {
            Drawable digitDrawable = digitImages.drawables[digits.get(i)];
            digitDrawable.draw(canvas);
            x += widthStep;
            // Stops once the next digit would start past the view's width; the clip trims any
            // partial digit.
            if (x > viewWidth) {
                break;
            }
            canvas.translate(widthStep, 0);
        }
        canvas.restore();
    }


    /**
     * Holds the ten digit images, indexed by digit value, plus the size used for all of them.
     */
    static final class DigitDrawables {
        private static final int[] digitResIds = {
                ResourceIds3.drawable.live_poll_vote_num_0,
                ResourceIds3.drawable.live_poll_vote_num_1,
                ResourceIds3.drawable.live_poll_vote_num_2,
                ResourceIds3.drawable.live_poll_vote_num_3,
                ResourceIds3.drawable.live_poll_vote_num_4,
                ResourceIds3.drawable.live_poll_vote_num_5,
                ResourceIds3.drawable.live_poll_vote_num_6,
                ResourceIds3.drawable.live_poll_vote_num_7,
                ResourceIds3.drawable.live_poll_vote_num_8,
                ResourceIds3.drawable.live_poll_vote_num_9
        };
        final Drawable[] drawables;
        private final int digitWidth;
        final int digitHeight;

        public DigitDrawables(Context context) {
            int length = digitResIds.length;
            drawables = new Drawable[length];
            for (int i = 0; i < length; i++) {
                drawables[i] = context.getResources().getDrawable(digitResIds[i]);
                // Bounds are set at the origin to the intrinsic size, which is what onDraw's
                // translate-then-draw relies on.
                drawables[i].setBounds(0,0, drawables[i].getIntrinsicWidth(), drawables[i].getIntrinsicHeight());
            }
            // Every digit is measured with the size of the 0 image.
            digitWidth = drawables[0].getIntrinsicWidth();
            digitHeight = drawables[0].getIntrinsicHeight();
        }

        /**
         * @return digit width, pixel
         */
        public final int getDigitWidth() {
            return digitWidth;
        }

        /**
         * Overlap between neighbouring digits, in dp
         */
        private static final float SPACING_DP = 7.0f;

        /**
         * Converted through DimenUtils.dpToPx on each call, and onDraw calls it once per draw.
         */
        public static int getSpacingPx() {
            return DimenUtils.dpToPx(SPACING_DP);
        }
    }
}
