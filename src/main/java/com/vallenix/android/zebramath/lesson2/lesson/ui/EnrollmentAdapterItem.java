/*
 * A clickable list row for one enrollment. setupViews inflates the row layout, binds the injected
 * text views, sets the background and, on API 21 and above, a press animator, then installs a
 * click handler. The caller fills the public views and must assign itemData before any click. The
 * handler reads itemData's type to log a click event and its enrollment id to start the lesson
 * intro screen.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.frog.data.LessonIdFrogData;
import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.LessonFrogLogger;
import unnamed.LessonIntents;
import unnamed.LessonSnapshot;
import unnamed.StringUtils;
import unnamed.ViewInjector;

public class EnrollmentAdapterItem
        extends YtkRelativeLayout {
    // <editor-fold desc="view">
    @InjectView(resName = "unit_title")
    public TextView unitTitle;
    @InjectView(resName = "unit_desc")
    public TextView unitDesc;
    @InjectView(resName = "tag")
    public TextView tag;

    @InjectView(resName = "price")
    public TextView price;
    @InjectView(resName = "price_suffix")
    public TextView priceSuffix;
    @InjectView(resName = "label_yuan")
    TextView labelYuan;
    @InjectView(resName = "origin_price")
    public TextView originPrice;
    @InjectView(resName = "status_info")
    public TextView statusInfo;
    @InjectView(resName = "unit_title_left_tag")
    public TextView unitTitleLeftTag;
    // </editor-fold>

    public LessonSnapshot itemData;

    public EnrollmentAdapterItem(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);

        inflater.inflate(R.layout.lesson_adapter_enrollment, this);
        // Injection has to follow inflate, because the annotated fields are looked up among the
        // children that inflate just added.
        ViewInjector.inject(this, this);

        setBackgroundResource(R.drawable.lesson_bg_enrollment_adapter_item);

        // stateListAnimator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // State list animators only exist from API 21, so older devices get only the
                // background and no press animation.
                setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(), R.animator.lesson_anim_enrollment_item));
            }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LessonFrogLogger.ensureInitialized();
                // itemData is read at click time, so rebinding a recycled row to new data changes
                // what the next click opens.
                int type = itemData.getType();
                if (StringUtils.isNotBlank("LessonList") && StringUtils.isNotBlank("lessonCard")) {
                    LessonFrogLogger.log(new LessonIdFrogData(type,
                            "/click", "LessonList", "lessonCard"));
                }
                LessonIntents.startLessonIntro(getContext(),
                        itemData.getType(), itemData.getEnrollment().getId(), "level-list");
            }
        });
    }

    /**
     * GONE removes the label from layout entirely, so the neighbouring views close the gap instead
     * of leaving blank space.
     */
    public final void setLabelYuanVisible(boolean visible) {
        labelYuan.setVisibility(visible ? VISIBLE : GONE);
    }

}
