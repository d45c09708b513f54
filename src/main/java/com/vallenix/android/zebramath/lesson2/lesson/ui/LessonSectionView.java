/*
 * A list row for a lesson section with a title, a description and a to-open area. setupViews only
 * inflates and injects. The caller fills the public views and assigns itemData directly, and
 * nothing in this class reads that data.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.LessonSnapshot;
import unnamed.ViewInjector;

public class LessonSectionView
        extends YtkRelativeLayout {
    // <editor-fold desc="view">
    @InjectView(resName = "title_container")
    public ViewGroup titleContainer;
    @InjectView(resName = "title")
    public TextView title;
    @InjectView(resName = "desc")
    public TextView desc;
    @InjectView(resName = "to_open_container")
    public ViewGroup toOpenContainer;
    @InjectView(resName = "to_open_text")
    public TextView toOpenText;
    // </editor-fold>

    public LessonSnapshot itemData;

    public LessonSectionView(Context context) {
        super(context);
    }

    public LessonSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(R.layout.lesson_adapter_section, this);
        // Injection must follow inflate so the annotated fields find the newly added children.
        ViewInjector.inject(this, this);
    }
}
