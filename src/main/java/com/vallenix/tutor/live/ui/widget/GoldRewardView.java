/*
 * Horizontal row that inflates its own content and passes a gold amount to the NumberImage inside
 * it.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ResourceIds3;

public class GoldRewardView extends LinearLayout {

    private NumberImage numberImage;

    public GoldRewardView(Context context) {
        this(context, null);
    }

    public GoldRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's children are added directly to this view as their root.
        inflate(getContext(), ResourceIds3.layout.live_view_gold_reward, this);
        setOrientation(LinearLayout.HORIZONTAL);
        // The inflated layout must contain a NumberImage with id number, because setNumber relies
        // on this reference.
        numberImage = (NumberImage) findViewById(ResourceIds3.id.number);
    }

    public void setNumber(int goldReward) {
        numberImage.setNumber(goldReward);
    }
}
