/*
 * A horizontal row with a tag, a content line and an arrow, centred vertically. Clicking it passes
 * the row's url to Callbacks.matchesString. The package-private fields and url are filled by the
 * owning view after construction, as LessonPromotionView does.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.R;
import unnamed.Callbacks;
import unnamed.InjectView;
import unnamed.ViewInjector;
import unnamed.ViewUtils4;

public class LessonIntroExtensionView extends YtkLinearLayout {
    /**
     * Computed once when the class loads and shared by every instance. It is used as pixel padding
     * in setupViews.
     */
    private static final int verticalPadding = ViewUtils4.dpToPx(5.0F);
    // <editor-fold desc="view">
    @InjectView(resName = "tag_view")
    TextView tagView;
    @InjectView(resName = "content_view")
    TextView contentView;
    @InjectView(resName = "arrow")
    ImageView arrow;
    // </editor-fold>

    String url;

    public LessonIntroExtensionView(Context context) {
        super(context);
    }

    public LessonIntroExtensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonIntroExtensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);

        inflater.inflate(R.layout.lesson_view_extension, this);
        ViewInjector.inject(this, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The default top and bottom padding. Callers may replace it, as LessonPromotionView does
        // with 14dp rows.
        setPadding(0, verticalPadding, 0, verticalPadding);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is read when the click happens, not at setup, so it may be assigned any time
                // after construction. A null or empty url is still passed on.
                Callbacks.matchesString(url);
            }
        });
    }
}
