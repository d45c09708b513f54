/*
 * A flow layout for promotion tags. It applies the same fixed gap horizontally and vertically once
 * attributes are loaded.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zensazo.android.common.ui.misc.YtkFlowLayout;

import unnamed.ViewUtils4;

public class LessonIntroPromotionTagView extends YtkFlowLayout {

    /**
     * Computed once per class load, so every instance uses the same pixel gap.
     */
    private static final int spacing = ViewUtils4.dpToPx(8.0F);

    public LessonIntroPromotionTagView(Context context) {
        super(context);
    }

    public LessonIntroPromotionTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonIntroPromotionTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void loadAttributes(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.loadAttributes(context, inflater, attrs);
        // Runs after super.loadAttributes, so this fixed spacing overrides any spacing set in XML
        // attributes.
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
    }
}
