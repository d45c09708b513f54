/*
 * Shows a non-negative integer as a horizontal row of SingleNumberImage children, one per digit.
 * Four hidden children are created up front. setNumber adds more when a number has more digits,
 * never removes any, and hides the ones it does not use.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Stack;

/**
 * NumberImage for replace number text.
 */
public class NumberImage extends LinearLayout {
    public NumberImage(Context context) {
        this(context, null);
    }

    public NumberImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildren();
    }

    private void initChildren() {
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 4; i++) {
            addDigitView();
        }
    }

    private void addDigitView() {
        SingleNumberImage digit = new SingleNumberImage(getContext());
        digit.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Each slot starts hidden so unused slots take no space.
        digit.setVisibility(GONE);
        addView(digit);
    }

    public void setNumber(int gold) {
        if (gold < 0) {
            // Negative values are ignored, and the previous digits stay shown.
            return;
        }
        Stack<Integer> digits = new Stack<>();
        // Digits are pushed least significant first so pops return the most significant first;
        // 1205 pushes 5, 0, 2, 1 and pops 1, 2, 0, 5. Zero gives a single 0.
        digits.push(gold % 10);
        while ((gold = gold / 10) > 0) {
            digits.push(gold % 10);
        }

        if (digits.size() > getChildCount()) {
            int addCount = digits.size() - getChildCount();
            for (int i = 0; i < addCount; i++) {
                addDigitView();
            }
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            SingleNumberImage number = (SingleNumberImage) getChildAt(i);
            // Children are filled from the left with popped digits, and the rest are hidden; for
            // example, 42 shows two of the four and hides the other two.
            if (!digits.isEmpty()) {
                number.setNumber(digits.pop());
                number.setVisibility(VISIBLE);
            } else {
                number.setVisibility(GONE);
            }
        }
    }
}
