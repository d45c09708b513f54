/*
 * Draws a non-negative integer as a row of digit images, one per digit, without any text
 * rendering. The number comes from the text attribute or from setNumber. updateDigits splits it
 * into digits, least significant first, and onMeasure sizes the view as padding plus one
 * fixed-width cell per digit. The ten digit drawables sit in a static holder shared by every
 * attached instance, so measuring and drawing depend on the view having been attached.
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

import unnamed.ResourceIds3;

public class BallotFantasyNumberTextView extends View {
    // Shared by all attached instances, released when the last one detaches.
    private static DigitDrawables digits;
    private static int attachCount;
    /**
     * Size and padding are cached by onSizeChanged and read by onDraw for the clip rectangle and
     * the right-edge cutoff.
     */
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Last value passed to updateDigits, which getNumber returns.
     */
    private int number;

    public BallotFantasyNumberTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BallotFantasyNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallotFantasyNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the attribute is not parsed, so digitList stays empty.
        if (isInEditMode()) {
            return;
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Reads android:text. A missing attribute gives null, which Integer.valueOf rejects with
        // NumberFormatException, so the view cannot be inflated without a number.
        String numberString = typedArray.getString(0);
        try {
            Integer number = Integer.valueOf(numberString);
            // Zero is accepted; only negative values are turned into the same failure as
            // non-numeric text.
            if (number < 0) {
                throw new NumberFormatException();
            }
            // digitList is already initialised here because field initialisers run before the
            // constructor body.
            updateDigits(number);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("BallotFantasyNumberTextView's text attribute only supports positive numeric");
        } finally {
            // The TypedArray is recycled in finally so it is returned even when the exception
            // above is thrown.
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        ++attachCount;
        // The holder is created with the context of the first view to attach, and later instances
        // reuse it until the count drops back to zero.
        if (digits == null) {
            digits = new DigitDrawables(context);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (--attachCount == 0) {
            digits = null;
        }
    }

    public void setNumber(int number) {
        if (number < 0) {
            throw new IllegalArgumentException("BallotFantasyNumberTextView only supports positive numeric");
        }
        // A new layout pass is needed only when the digit count changes. For example, 42 to 57
        // keeps two cells and just redraws, while 99 to 100 widens the view by one cell.
        if (updateDigits(number)) {
            requestLayout();
        }
        invalidate();
    }

    public int getNumber() {
        return number;
    }

    private boolean updateDigits(int number) {
        this.number = number;
        int oldSize = digitList.size();
        digitList.clear();
        // A do-while is used so that 0 still yields one digit. For example, 305 becomes [5, 0, 3],
        // least significant first.
        do {
            digitList.add(number % 10);
            number /= 10;
        } while (number > 0);
        // Digit counts are compared rather than values, because only the count affects the
        // measured width.
        return oldSize != digitList.size();
    }

    private List<Integer> digitList = new ArrayList<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int number = digitList.size();
        // The desired width is one digitWidth per digit. For example, three digits 20 px wide with
        // 4 px padding on each side give 68 px.
        int w = getPaddingLeft() + getPaddingRight() + number * digits.getDigitWidth();
        int h = getPaddingTop() + getPaddingBottom() + digits.digitHeight;
        w = measureDimension(w, widthMeasureSpec);
        h = measureDimension(h, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the desired size at it, and UNSPECIFIED
     * returns the desired size unchanged.
     */
    private static int measureDimension(int desiredSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, desiredSize);
        } else {
            result = desiredSize;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Clipping to the padding box keeps a partly fitting digit from drawing over the padding.
        canvas.clipRect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        canvas.translate(paddingLeft, paddingTop);
        int digitWidth = digits.getDigitWidth();
        // left starts at paddingLeft and advances one cell per digit. Drawing stops once it passes
        // the view width, so cells beyond the right edge are skipped.
        int left = paddingLeft;
        // The loop walks digitList from the end so the most significant digit is drawn leftmost.
        for (int i = digitList.size() - 1; i >= 0; --i) {
            // Each drawable's bounds sit at the origin, so the canvas translation alone positions
            // it.
            digits.drawables[digitList.get(i)].draw(canvas);
            left += digitWidth;
            if (left > width) {
                break;
            }
            canvas.translate(digitWidth, 0);
        }
        canvas.restore();
    }

    /**
     * Holds the ten digit drawables indexed by digit value, so drawables[d] draws digit d.
     */
    final static class DigitDrawables {
        final Drawable[] drawables;
        private final int digitWidth;
        final int digitHeight;

        private static final int[] digitResIds = {ResourceIds3.drawable.live_ballot_fantasy_num_0,
                ResourceIds3.drawable.live_ballot_fantasy_num_1, ResourceIds3.drawable.live_ballot_fantasy_num_2,
                ResourceIds3.drawable.live_ballot_fantasy_num_3, ResourceIds3.drawable.live_ballot_fantasy_num_4,
                ResourceIds3.drawable.live_ballot_fantasy_num_5, ResourceIds3.drawable.live_ballot_fantasy_num_6,
                ResourceIds3.drawable.live_ballot_fantasy_num_7, ResourceIds3.drawable.live_ballot_fantasy_num_8,
                ResourceIds3.drawable.live_ballot_fantasy_num_9};

        public DigitDrawables(Context context) {
            int size = digitResIds.length;
            drawables = new Drawable[size];
            for (int i = 0; i < size; ++i) {
                drawables[i] = context.getResources().getDrawable(digitResIds[i]);
                // Bounds are set to the intrinsic size at the origin; onDraw moves the canvas
                // instead of the bounds.
                drawables[i].setBounds(0, 0, drawables[i].getIntrinsicWidth(), drawables[i].getIntrinsicHeight());
            }

            // The cell size is taken from digit 0 only, so every digit is laid out in a cell of
            // that size.
            digitWidth = drawables[0].getIntrinsicWidth();
            digitHeight = drawables[0].getIntrinsicHeight();
        }

        public final int getDigitWidth() {
            return digitWidth;
        }
    }
}
