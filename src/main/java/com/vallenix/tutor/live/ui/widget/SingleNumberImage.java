/*
 * An ImageView that shows one digit image chosen by setNumber. The digit drawables are held in
 * static fields, so all instances share the same Drawable objects. The images for 1 and 2 are
 * loaded when the class is initialised. Each of the others is loaded on its first request and then
 * reused. Any value other than 1 to 9 shows the 0 image.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ResourceIds3;
import unnamed.StringResources;

/**
 * 单个数字的图片框
 */
public class SingleNumberImage extends ImageView {
    /**
     * Loaded lazily, and also used for every value outside 1 to 9.
     */
    private static Drawable zeroDrawable;
    /**
     * Static final initialisers run at class load, so loading this class itself calls
     * StringResources.getDrawable for 1 and 2.
     */
    private static final Drawable oneDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_1);
    private static final Drawable twoDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_2);
    /**
     * Null until setNumber first asks for 3; the remaining fields below follow the same pattern
     * for their digits.
     */
    private static Drawable threeDrawable;
    private static Drawable fourDrawable;
    private static Drawable fiveDrawable;
    private static Drawable sixDrawable;
    private static Drawable sevenDrawable;
    private static Drawable eightDrawable;
    private static Drawable nineDrawable;

    public SingleNumberImage(Context context) {
        this(context, null);
    }

    public SingleNumberImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleNumberImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks and caches the drawable. For example, the first call with 7 loads num_7 and later
     * calls reuse it, while 12 or -3 fall to the default and show 0.
     */
    public void setNumber(int number) {
        Drawable drawable;
        switch (number) {
            case 1:
                drawable = oneDrawable;
                break;
            case 2:
                drawable = twoDrawable;
                break;
            case 3:
                // A null check gives a one-time load; after that the cached object is returned
                // without touching resources.
                if (threeDrawable == null) {
                    threeDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_3);
                }
                drawable = threeDrawable;
                break;
            case 4:
                if (fourDrawable == null) {
                    fourDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_4);
                }
                drawable = fourDrawable;
                break;
            case 5:
                if (fiveDrawable == null) {
                    fiveDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_5);
                }
                drawable = fiveDrawable;
                break;
            case 6:
                if (sixDrawable == null) {
                    sixDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_6);
                }
                drawable = sixDrawable;
                break;
            case 7:
                if (sevenDrawable == null) {
                    sevenDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_7);
                }
                drawable = sevenDrawable;
                break;
            case 8:
                if (eightDrawable == null) {
                    eightDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_8);
                }
                drawable = eightDrawable;
                break;
            case 9:
                if (nineDrawable == null) {
                    nineDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_9);
                }
                drawable = nineDrawable;
                break;
            // Catches 0 and every unmatched value, negatives and multi-digit numbers included.
            default:
                if (zeroDrawable == null) {
                    zeroDrawable = StringResources.getDrawable(ResourceIds3.drawable.live_ballot_fantasy_num_0);
                }
                drawable = zeroDrawable;
                break;
        }
        // Applies the chosen shared drawable to this ImageView.
        setImageDrawable(drawable);
    }

}
