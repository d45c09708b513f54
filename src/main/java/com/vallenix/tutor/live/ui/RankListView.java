/*
 * Shows a titled ranking as a vertical LinearLayout whose rows share its height equally. The title
 * comes from the live_rank_title XML attribute or from setTitle. setRankList rebuilds every row
 * from RankItem views and pads with blank views up to limitNum, so rows keep the same height
 * whatever the item count; then it starts each item's animator. setLimitNum rebuilds the current
 * list when the limit changes.
 */
package com.vallenix.tutor.live.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.ResourceIds3;

public class RankListView extends FrameLayout {
    private TextView titleView;
    private LinearLayout listView;
    private int limitNum;

    private String title;
    private List<RankItem> rankItems;

    public RankListView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public RankListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RankListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally even if reading the title fails.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds3.styleable.live_RankListView);
        try {
            title = a.getString(ResourceIds3.styleable.live_RankListView_live_rank_title);
        } finally {
            a.recycle();
        }

        LayoutInflater.from(context).inflate(ResourceIds3.layout.live_rank_list_view, this);
        titleView = (TextView) findViewById(ResourceIds3.id.live_rank_list_title);
        listView = (LinearLayout) findViewById(ResourceIds3.id.live_rank_list);
        // Called after inflation because setTitle writes to titleView.
        setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setLimitNum(int limitNum) {
        // Setting the same limit again does nothing; a new limit triggers a rebuild only if a
        // non-empty list is held.
        if (this.limitNum != limitNum) {
            this.limitNum = limitNum;

            if (rankItems != null && !rankItems.isEmpty()) {
                setRankList(rankItems);
            }
        }
    }

    public void setRankList(List<RankItem> items) {
        this.rankItems = items;
        // Previous rows are cleared first, so each call fully replaces the list.
        listView.removeAllViews();

        for (RankItem item : items) {
            addViewEquitable(item.createView());
        }

        int showNum = items.size();
        // Padding only adds rows; all items are shown even beyond limitNum. E.g. 3 items with a
        // limit of 5 give 5 equal rows, the last 2 blank.
        for (int i = showNum; i < limitNum; i++) {
            // 填充空的View
            addViewEquitable(new View(getContext()));
        }

        // Animators start only after every row has been added.
        for (RankItem item : items) {
            Animator animator = item.createAnimator();
            if (animator != null) {
                animator.start();
            }
        }
    }

    private void addViewEquitable(View view) {
        // A height of 0 with weight 1 splits the list's height evenly among the rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.weight = 1f;
        view.setLayoutParams(params);
        listView.addView(view);
    }

    public interface RankItem {
        View createView();
        Animator createAnimator();
    }
}
