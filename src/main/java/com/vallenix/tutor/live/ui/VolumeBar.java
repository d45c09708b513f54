/*
 * Draws a horizontal level meter made of maxVolume thin bars, which is 9 unless the live_maxVolume
 * attribute sets another count. The bars are built once during construction and kept in items.
 * setVolume recolors them so the first volume bars are orange and the rest grey.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtils;
import unnamed.ResourceIds3;
import unnamed.StringResources;

public class VolumeBar extends LinearLayout {
    /**
     * Field initializers run before the constructor body, so these sizes are ready when
     * applyAttributes builds the bars. In the layout editor preview, fixed pixel values replace
     * the dp conversion.
     */
    private final int itemWidth = isInEditMode() ? 2 : DimenUtils.dpToPx(1.0F);
    private final int itemHeight = isInEditMode() ? 16 : DimenUtils.dpToPx(8.0F);
    private final int itemMarginRight = isInEditMode() ? 4 : DimenUtils.dpToPx(2.0F);
    private List<View> items = new ArrayList<View>();

    public VolumeBar(Context context) {
        super(context);
        applyAttributes(null);
    }

    public VolumeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public VolumeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray customAttrs = getContext().obtainStyledAttributes(attrs, ResourceIds3.styleable.live_VolumeBar, 0, 0);
        int maxVolume = 9;
        try {
            maxVolume = customAttrs.getInt(ResourceIds3.styleable.live_VolumeBar_live_maxVolume, 9);
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute throws.
            customAttrs.recycle();
        }

        setOrientation(LinearLayout.HORIZONTAL);
        // Clearing both the child views and items keeps the two in step, index for index, which
        // setVolume relies on.
        removeAllViews();
        items.clear();
        // A zero or negative maxVolume leaves the bar empty.
        for (int i = 0; i < maxVolume; i++) {
            View volumeItemView = getVolumeItemView();
            volumeItemView.setTag(i);
            addView(volumeItemView);
            items.add(volumeItemView);
        }
    }

    private View getVolumeItemView() {
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        layoutParams.rightMargin = itemMarginRight;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(StringResources.getColor(ResourceIds3.color.live_background_grey_4));
        return view;
    }

    /**
     * Example with 9 bars: volume 4 turns indices 0 to 3 orange and 4 to 8 grey. A volume of 0 or
     * less makes all bars grey, and 9 or more makes all orange.
     */
    public void setVolume(int volume) {
        for (int i = 0; i < items.size(); i++) {
            View view = items.get(i);
            if (i < volume) {
                view.setBackgroundColor(StringResources.getColor(ResourceIds3.color.live_common_orange));
            } else {
                view.setBackgroundColor(StringResources.getColor(ResourceIds3.color.live_background_grey_4));
            }
        }
    }
}
