/*
 * A single tab: a text label beside an indicator image. Selection shows the image and switches the
 * text colour. LessonIntroTabView creates these items, writes the package-private text field and
 * drives setSelected.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.ViewInjector;

public class LessonIntroTabViewItem extends YtkLinearLayout {

    // <editor-fold desc="view">
    @InjectView(resName = "text")
    TextView textView;
    @InjectView(resName = "image")
    private ImageView imageView;
    // </editor-fold>

    public LessonIntroTabViewItem(Context context) {
        super(context);
    }

    public LessonIntroTabViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonIntroTabViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(R.layout.lesson_view_intro_tab_item, this);
        ViewInjector.inject(this, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first so the framework's selected state, used by state drawables, stays in
        // step with the manual styling below.
        super.setSelected(selected);
        if (selected) {
            imageView.setVisibility(VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.text_004));
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the label does not shift when
            // selection moves between tabs.
            imageView.setVisibility(INVISIBLE);
            textView.setTextColor(getResources().getColor(R.color.lesson_text_002));
        }
    }
}
