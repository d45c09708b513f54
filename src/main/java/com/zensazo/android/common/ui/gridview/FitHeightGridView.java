package com.zensazo.android.common.ui.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FitHeightGridView extends GridView {

    public FitHeightGridView(Context context) {
        super(context);
    }


    public FitHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FitHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a large int for the measure spec, GridView will be drawn as if it is not constrained
        // to the size of its parent, use its full size instead.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // The shift keeps the size inside the bits a MeasureSpec leaves beside its mode bits. Only
        // the height is replaced; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
