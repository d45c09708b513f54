/*
 * A vertical section header for the lesson intro. setupViews inflates a label, a name and a
 * divider into this layout. The name and divider are public for the caller to fill or hide. The
 * label stays private and is exposed only through its measured height.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.ViewInjector;

public class LessonIntroAdditionSectionView extends YtkLinearLayout {
    // <editor-fold desc="view">
    @InjectView(resName = "section_label")
    private View sectionLabel;
    @InjectView(resName = "section_name")
    public TextView sectionName;
    @InjectView(resName = "divider")
    public View divider;
    // </editor-fold>

    public LessonIntroAdditionSectionView(Context context) {
        super(context);
    }

    public LessonIntroAdditionSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonIntroAdditionSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(R.layout.lesson_view_intro_addition_section, this);
        // Runs after inflate so the annotated fields can be found among the new children.
        ViewInjector.inject(this, this);

        setOrientation(VERTICAL);
    }

    /**
     * Returns the measured height, so it is 0 until the view has been laid out. Callers that need
     * a real value must wait for a layout pass.
     */
    public int getLabelHeight() {
        return sectionLabel.getHeight();
    }
}
