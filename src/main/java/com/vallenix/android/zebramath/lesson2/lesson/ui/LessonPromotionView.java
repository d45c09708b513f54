/*
 * A vertical block that shows an optional experience button and a list of extension rows for an
 * enrollment. bindEnrollment reveals each part only when the enrollment has data for it. The
 * experience click needs a logged-in user and otherwise calls the context initializer. Each
 * extension becomes a LessonIntroExtensionView whose url, arrow, tag and title are filled here.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.Extension;
import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.R;
import unnamed.Callbacks;
import unnamed.CollectionUtils2;
import unnamed.InjectView;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewInjector;
import unnamed.ViewUtils4;

public class LessonPromotionView extends YtkLinearLayout {
    @InjectView(resName = "promotion_container")
    private LinearLayout promotionContainer;
    @InjectView(resName = "experience_container")
    private LinearLayout experienceContainer;

    public LessonPromotionView(Context context) {
        super(context);
    }

    public LessonPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonPromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(R.layout.lesson_view_promotion, this);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void bindEnrollment(final Enrollment enrollment, boolean ignoreBtn) {
        // The container is only ever made visible here and never hidden. If there is no URL or
        // ignoreBtn is true, it keeps whatever visibility the layout or an earlier bind gave it.
        if (!StringUtils.isEmpty(enrollment.getExperienceUrl()) && !ignoreBtn) {
            experienceContainer.setVisibility(VISIBLE);
            experienceContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The session is checked at click time, so logging in later makes the same
                    // button pass the URL on.
                    if (!UserSession.instance.hasUser()) {
                        Callbacks.getContextInitializer().invoke(getContext());
                    } else {
                        Callbacks.matchesString(enrollment.getExperienceUrl());
                    }
                }
            });
        }
        // The same rule applies here: an empty or null list leaves the container as it was,
        // including rows from a previous bind.
        if (!CollectionUtils2.isCollectionEmpty(enrollment.getExtensions())) {
            promotionContainer.setVisibility(VISIBLE);
            // Clears rows from an earlier bind so that binding again doesn't duplicate them.
            promotionContainer.removeAllViews();
            for (int i = 0; i < enrollment.getExtensions().size(); i++) {
                LessonIntroExtensionView lessonIntroExtensionView = new LessonIntroExtensionView(getContext());
                Extension extension = enrollment.getExtensions().get(i);
                // A null entry still adds a row, with empty fields, a null url and the arrow as
                // inflated.
                if (null != extension) {
                    lessonIntroExtensionView.url = extension.getUrl();
                    // The arrow is hidden for rows without a url, although clicking such a row
                    // still passes its url on.
                    lessonIntroExtensionView.arrow.setVisibility(StringUtils.isEmpty(lessonIntroExtensionView.url) ? GONE : VISIBLE);
                    lessonIntroExtensionView.tagView.setText(extension.getTag());
                    lessonIntroExtensionView.contentView.setText(extension.getTitle());
                }
                // Replaces the row's default 5dp vertical padding with 14dp for this list.
                lessonIntroExtensionView.setPadding(0, ViewUtils4.dpToPx(14.0F), 0, ViewUtils4.dpToPx(14.0F));
                promotionContainer.addView(lessonIntroExtensionView);
            }
        }
    }
}
