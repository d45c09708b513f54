/*
 * Builds a wrapping grid of tappable feature entries. Each addEntry call inflates an item layout
 * and binds its name, icon and rounded rest and pressed backgrounds through EntryHolder. It then
 * attaches the click listener and adds the item at a width that fits two per row. loadAttributes
 * sets the side padding and the spacing between items once, and setVerticalPadding changes only
 * the top and bottom, so those side margins are kept.
 */
package com.vallenix.android.zebramath.lesson2.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.asyncimage.AsyncImageView;
import com.zensazo.android.common.ui.misc.YtkFlowLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.RatioHost;
import unnamed.SpacingConstants;
import unnamed.ViewInjector;
import unnamed.ViewUtils4;

public class FeatureEntryView extends YtkFlowLayout {

    /**
     * Wraps one inflated item view and holds its injected children. These are looked up by
     * resource name when the holder is built.
     */
    final class EntryHolder implements RatioHost {
        private View itemView;
        @InjectView(resName = "name")
        private TextView nameView;
        @InjectView(resName = "icon_image")
        private AsyncImageView iconView;
        @InjectView(resName = "coming_tip")
        private TextView comingTipView;

        EntryHolder(View view) {
            itemView = view;
            // Injection must finish before any bind call, because bind dereferences nameView and
            // comingTipView, and bindWithIcon dereferences iconView.
            ViewInjector.inject(this, view);
        }

        final void bindWithIcon(String name, int nameColor, int btnImageRes,
                int colorBgRest, int colorBgPress) {
            iconView.setImageResource(btnImageRes);
            bind(name, nameColor, colorBgRest, colorBgPress);
        }

        /**
         * nameColor, colorBgRest and colorBgPress are colour resource ids, not ARGB values. Each
         * one is resolved through getResources().getColor.
         */
        private void bind(String name, int nameColor, int colorBgRest,
                int colorBgPress) {
            nameView.setText(name);
            nameView.setTextColor(getResources().getColor(nameColor));

            // The two states are exclusive, {-pressed} and {pressed}, so the rest drawable shows
            // unless the item is pressed. Both are 8dp rounded rectangles, shape 0 being
            // GradientDrawable.RECTANGLE.
            StateListDrawable bg = new StateListDrawable();
            GradientDrawable normal = new GradientDrawable();
            normal.setColor(getResources().getColor(colorBgRest));
            normal.setCornerRadius(ViewUtils4.dpToPx(8.0f));
            normal.setShape(0);
            bg.addState(new int[] {-android.R.attr.state_pressed}, normal);

            GradientDrawable pressed = new GradientDrawable();
            pressed.setColor(getResources().getColor(colorBgPress));
            pressed.setCornerRadius(ViewUtils4.dpToPx(8.0f));
            pressed.setShape(0);
            bg.addState(new int[] {android.R.attr.state_pressed}, pressed);

            itemView.setBackground(bg);

            // INVISIBLE hides the tip but keeps its space, so every entry keeps the same inner
            // layout.
            comingTipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sizes each item from the screen width. For example, with screenWidth 1080 and marginMedium
     * 30, the width is (1080 - 90) / 2 = 495 px and the height is 50dp.
     */
    public final void addEntry(String name, int nameColor, int iconRes,
            int backColor, int colorPress, View.OnClickListener listener) {
        View itemView = LayoutInflater.from(getContext()).inflate(
                R.layout.lesson_view_feature_entry_item, null);
        EntryHolder holder = new EntryHolder(itemView);
        holder.bindWithIcon(name, nameColor, iconRes, backColor, colorPress);
        itemView.setOnClickListener(listener);
        // two entries per row, separated and framed by the medium margin
        addView(itemView, new YtkFlowLayout.LayoutParams(
                (SpacingConstants.screenWidth - SpacingConstants.marginMedium * 3) / 2,
                ViewUtils4.dpToPx(50.0f)));
    }

    /**
     * Returns the layout's child count.
     */
    public int getEntryCount() {
        return getChildCount();
    }

    @Override
    public final void loadAttributes(Context context, LayoutInflater layoutInflater,
            AttributeSet attrs) {
        super.loadAttributes(context, layoutInflater, attrs);
        // The side padding and horizontal spacing both equal marginMedium, which matches the three
        // margins subtracted in addEntry's width formula.
        setPadding(SpacingConstants.marginMedium, 0, SpacingConstants.marginMedium, 0);
        setHorizontalSpacing(SpacingConstants.marginMedium);
        setVerticalSpacing(SpacingConstants.marginMedium);
    }

    public FeatureEntryView(Context context) {
        super(context);
    }

    public FeatureEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reuses the current left and right padding so the margins set in loadAttributes survive.
     */
    public void setVerticalPadding(int top, int bottom) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

}
