// Stand-in for com.dinuscxj:recyclerrefreshlayout: the refresh layout the chat panel holds (kept disabled), on FrameLayout.
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RecyclerRefreshLayout extends FrameLayout {
    public RecyclerRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
