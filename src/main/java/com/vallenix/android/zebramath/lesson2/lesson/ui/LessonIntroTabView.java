/*
 * A horizontal tab bar with equal-width tabs. setTabs builds one centred container per label, and
 * clicking one reports its index to the delegate. Highlighting only changes when the caller calls
 * setSelectedTab, so the usual flow is click, then delegate, then setSelectedTab. Each child is
 * assumed to be a RelativeLayout whose first child is a LessonIntroTabViewItem.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.R;

public class LessonIntroTabView extends YtkLinearLayout {

    /**
     * -1 means no tab is selected. It also lets the next setSelectedTab call with any real index
     * get past the early-return check.
     */
    private int selectedIndex = -1;
    private LessonIntroTabViewDelegate delegate;

    public LessonIntroTabView(Context context) {
        super(context);
    }

    public LessonIntroTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonIntroTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.lesson_bg_001);
    }

    public final void setTabs(@NonNull String[] items) {
        removeAllViews();
        // Reset after rebuilding: the new items start unselected, so setSelectedTab(0) must
        // repaint even if 0 was selected before.
        selectedIndex = -1;
        for (int i = 0; i < items.length; ++i) {
            final String item = items[i];
            final RelativeLayout container = new RelativeLayout(getContext());
            LessonIntroTabViewItem itemView = new LessonIntroTabViewItem(getContext());
            itemView.textView.setText(item);
            container.setGravity(Gravity.CENTER);
            container.addView(itemView);
            // The loop variable can't be captured by the anonymous listener, so each tab keeps its
            // own final copy.
            final int index = i;
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != delegate) {
                        // Only reports the click. Nothing here highlights the tab, so without a
                        // delegate clicks have no visible effect.
                        delegate.onTabSelected(index);
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share. Three tabs on a 900px bar get
            // 300px each.
            addView(container, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        }
    }

    /**
     * An index outside 0 to childCount-1 clears every highlight but is still stored as the
     * selection.
     */
    public final void setSelectedTab(int index) {
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        for (int j = 0; j < getChildCount(); j++) {
            // Any child added outside setTabs would make this cast fail.
            LessonIntroTabViewItem itemView = (LessonIntroTabViewItem) ((RelativeLayout) getChildAt(j)).getChildAt(0);
            itemView.setSelected(j == index);
        }
    }

    public void setDelegate(@NonNull LessonIntroTabViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface LessonIntroTabViewDelegate {
        void onTabSelected(int index);
    }

}
