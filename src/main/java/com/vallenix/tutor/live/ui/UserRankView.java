/*
 * Inflates a vertically centered row with text views for a rank, a name and a time, and keeps
 * those views in fields. Beyond that setup, the view defines no behavior of its own.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceIds3;

public class UserRankView extends LinearLayout {

    private TextView rankView;
    private TextView nameView;
    private TextView timeView;

    private static int[] rankIcons = {ResourceIds3.drawable.live_icon_gold, ResourceIds3.drawable.live_icon_silver,
            ResourceIds3.drawable.live_icon_coppor};

    public UserRankView(Context context) {
        super(context);
        initView(context);
    }

    public UserRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserRankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        
    }

    /**
     * Each constructor calls this right after super. The layout is inflated straight into this
     * LinearLayout, so the lookups below find its children and must come after the inflate.
     */
    private void initView(Context context){
        inflate(context, ResourceIds3.layout.live_view_report_answer_rank, this);
        setGravity(Gravity.CENTER_VERTICAL);
        rankView = (TextView)findViewById(ResourceIds3.id.live_rank);
        nameView = (TextView)findViewById(ResourceIds3.id.live_name);
        timeView = (TextView)findViewById(ResourceIds3.id.live_time);
    }

}
