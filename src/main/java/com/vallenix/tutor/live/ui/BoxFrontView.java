/*
 * Shows a number as digit images in three ImageViews, with one drawable per digit. setNumber fills
 * the views from the left and hides unused ones on the right, so shorter numbers stay
 * left-aligned.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.R;

public class BoxFrontView extends FrameLayout {
    /** 左侧数字 */
    private ImageView hundredsView;
    /** 中间数字 */
    private ImageView tensView;
    /** 右侧数字 */
    private ImageView onesView;

    public BoxFrontView(Context context) {
        super(context);
        initViews();
    }

    public BoxFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BoxFrontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The inflated layout must contain all three ids. hundredsView takes the left slot, and
     * tensView and onesView take the two right-hand slots.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_box_front_view, this);

        hundredsView = (ImageView) findViewById(R.id.live_box_number_left);
        tensView = (ImageView) findViewById(R.id.live_box_number_right);
        onesView = (ImageView) findViewById(R.id.live_box_number_right_right);
    }

    /**
     * Examples: 305 shows 3, 0, 5; 42 shows 4 and 2 in the left two views and hides the third; 7
     * shows only the left view.
     */
    public void setNumber(int number) {
        if (number >= 100) {
            int n;

            // For 1000 or more, number / 100 is 10 or more, which getDigitResource maps to the
            // zero image.
            n = number / 100;
            hundredsView.setImageResource(getDigitResource(n));

            n = (number % 100) / 10;
            tensView.setImageResource(getDigitResource(n));
            tensView.setVisibility(VISIBLE);

            n = (number % 10);
            onesView.setImageResource(getDigitResource(n));
            onesView.setVisibility(VISIBLE);
        } else if (number >= 10) {
            int n;

            n = (number % 100) / 10;
            hundredsView.setImageResource(getDigitResource(n));
            tensView.setVisibility(VISIBLE);

            n = (number % 10);
            tensView.setImageResource(getDigitResource(n));
            onesView.setVisibility(INVISIBLE);
        } else {
            // Negative numbers also take this branch. Their remainder is zero or negative, so the
            // left view shows zero.
            tensView.setVisibility(INVISIBLE);
            onesView.setVisibility(INVISIBLE);

            int n = (number % 10);
            hundredsView.setImageResource(getDigitResource(n));
        }
    }

    private static int getDigitResource(int digit) {
        switch (digit) {
            case 1:
                return R.drawable.live_box_num_1;
            case 2:
                return R.drawable.live_box_num_2;
            case 3:
                return R.drawable.live_box_num_3;
            case 4:
                return R.drawable.live_box_num_4;
            case 5:
                return R.drawable.live_box_num_5;
            case 6:
                return R.drawable.live_box_num_6;
            case 7:
                return R.drawable.live_box_num_7;
            case 8:
                return R.drawable.live_box_num_8;
            case 9:
                return R.drawable.live_box_num_9;
            case 0:
                return R.drawable.live_box_num_0;
            // Any value outside 0 to 9 falls back to the zero image instead of failing.
            default:
                return R.drawable.live_box_num_0;
        }
    }
}
