/*
 * Fills a lesson page's sale panel with several parts: the enrollment's name and description, the
 * sold count, its price options, a promotion view, and rows for the current and next semester.
 * setupViews inflates the layout and injects the annotated view fields, so it has to run before
 * bindLesson. bindLesson hands the same Lesson and Enrollment to five private binders. Each binder
 * writes only its own views and sets their visibility, so binding again replaces what was shown.
 * Two or more display specifications go into equal-height cells, and a single one goes into one
 * price row.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification;
import com.vallenix.android.zebramath.lesson2.lesson.utils.LessonSaleUtils;
import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.ui.misc.YtkFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DecimalFormatter;
import unnamed.InjectView;
import unnamed.LessonFrogLogger;
import unnamed.ResourceIds3;
import unnamed.SpacingConstants;
import unnamed.StringUtils;
import unnamed.DateUtils2;
import unnamed.ToastUtils2;
import unnamed.ViewInjector;

public class SystemLessonSaleInfoView extends YtkLinearLayout {

    @InjectView(resName = "text_lesson_name")
    private TextView lessonName;
    @InjectView(resName = "text_lesson_desc")
    private TextView lessonDesc;
    @InjectView(resName = "sold_count_divider")
    private View soldCountDivider;
    @InjectView(resName = "sold_count_container")
    private LinearLayout soldCountContainer;
    @InjectView(resName = "text_sold_count")
    private TextView soldCountText;

    /**
     * Holds one LessonPeriodAdapterItem per display specification when two or more resolve, and
     * the height pass in bindSpecifications casts every child to that type.
     */
    @InjectView(resName = "price_container")
    private YtkFlowLayout priceContainer;
    @InjectView(resName = "promotion")
    private LessonPromotionView promotion;
    @InjectView(resName = "semester_info_container")
    private LinearLayout semesterInfoContainer;
    @InjectView(resName = "this_sale_time")
    public TextView thisSaleTime;
    @InjectView(resName = "this_class_time")
    private TextView thisClassTime;
    @InjectView(resName = "next_semester_container")
    private LinearLayout nextSemesterContainer;
    @InjectView(resName = "next_class_time")
    private TextView nextClassTime;
    @InjectView(resName = "next_sale_time")
    private TextView nextSaleTime;

    /**
     * Shown in place of priceContainer when exactly one display specification resolves.
     */
    @InjectView(resName = "single_price_container")
    private LinearLayout singlePriceContainer;
    @InjectView(resName = "text_price")
    private TextView priceText;
    @InjectView(resName = "text_display_price")
    private TextView displayPriceText;
    @InjectView(resName = "text_tag")
    private TextView tagText;

    public SystemLessonSaleInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SystemLessonSaleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemLessonSaleInfoView(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        // Inflating first attaches the layout's views under this view, so the injection that
        // follows can find them by resource name.
        inflater.inflate(ResourceIds3.layout.lesson_view_sale_info_system, this);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);

        // A tap on the cell area only logs a click event and changes nothing that is shown.
        priceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LessonFrogLogger.getInstance().logClick("LessonIntro", "specTag");
            }
        });
    }

    /**
     * No binder reads what another one wrote, and each dereferences its arguments, so lesson and
     * enrollment must be non-null.
     */
    public final void bindLesson(Lesson lesson, Enrollment enrollment) {
        bindEnrollmentInfo(enrollment);
        bindSoldCount(lesson);
        bindSpecifications(lesson, enrollment);
        bindPromotion(lesson, enrollment);
        bindSemesterInfo(lesson, enrollment);
    }

    private void bindEnrollmentInfo(Enrollment enrollment) {
        lessonName.setText(enrollment.getName());
        if (StringUtils.isEmpty(enrollment.getDesc())) {
            lessonDesc.setVisibility(GONE);
        } else {
            lessonDesc.setVisibility(VISIBLE);
            lessonDesc.setText(enrollment.getDesc());
        }
    }

    private void bindSoldCount(Lesson lesson) {
        // The divider and the count row appear and disappear together, so a zero or negative count
        // leaves no stray divider.
        if (lesson.getSoldCount() > 0) {
            soldCountDivider.setVisibility(VISIBLE);
            soldCountContainer.setVisibility(VISIBLE);
            soldCountText.setText(LessonSaleUtils.formatSeatCount(lesson.getSoldCount()));
        } else {
            soldCountDivider.setVisibility(GONE);
            soldCountContainer.setVisibility(GONE);
        }
    }

    private void bindSpecifications(Lesson lesson, Enrollment enrollment) {
        // Clearing first keeps repeated binds from stacking old cells beside new ones.
        priceContainer.removeAllViews();
        priceContainer.setHorizontalSpacing(SpacingConstants.marginMedium);
        priceContainer.setVerticalSpacing(SpacingConstants.marginMedium);
        // Cell width for three columns is the content width minus four medium margins, split three
        // ways with integer division; for example, 360 and 12 give (360 - 48) / 3 = 104.
        int size = (SpacingConstants.contentWidth - SpacingConstants.marginMedium * 4) / 3;
        final List<Integer> displayIdList = enrollment.getPeriodDisplaySpecificationIds();
        List<Specification> displaySpecificationList = new ArrayList<Specification>();
        // Ids are looked up in their given order, and ids with no matching specification are
        // dropped, so the size checks below count only resolved specifications.
        if (!CollectionUtils2.isCollectionEmpty(displayIdList)) {
            for (int i = 0; i < displayIdList.size(); i++) {
                Specification spec = enrollment.getSpecification(displayIdList.get(i));
                if (spec != null) {
                    displaySpecificationList.add(spec);
                }
            }
        }

        // Two or more resolved specifications use the cell grid, exactly one uses the single price
        // row, and none hides both.
        if (displaySpecificationList.size() > 1) {
            priceContainer.setVisibility(VISIBLE);
            singlePriceContainer.setVisibility(GONE);
            for (Specification specification : displaySpecificationList) {
                LessonPeriodAdapterItem itemView = new LessonPeriodAdapterItem(getContext());
                itemView.bind(specification, lesson.isPurchased(), false);
                // Each cell first wraps its own height. The posted pass below then evens them out.
                priceContainer.addView(itemView, new YtkFlowLayout.LayoutParams(size, YtkFlowLayout.LayoutParams.WRAP_CONTENT));
            }
            // 调整选项高度
            priceContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers this until after the bind returns, when the new cells have
                    // had a chance to be laid out; read during the bind, they would still report a
                    // height of 0.
                    int maxHeight = 0;
                    int i = 0;
                    // The first pass finds the tallest cell; for example, heights 120, 150 and 130
                    // give 150.
                    while (i < priceContainer.getChildCount()) {
                        if (maxHeight < priceContainer.getChildAt(i).getHeight()) {
                            maxHeight = priceContainer.getChildAt(i).getHeight();
                        }
                        i++;
                    }
                    i = 0;
                    while (i < priceContainer.getChildCount()) {
                        // The cast holds because the container was cleared and refilled only with
                        // LessonPeriodAdapterItem cells. Only shorter cells are raised, so 120 and
                        // 130 from the example become 150.
                        LessonPeriodAdapterItem item = (LessonPeriodAdapterItem) priceContainer.getChildAt(i);
                        if (item.getHeight() < maxHeight) {
                            item.setHeight(maxHeight);
                        }
                        i++;
                    }
                }
            });
        } else if (displaySpecificationList.size() > 0) {
            singlePriceContainer.setVisibility(VISIBLE);
            priceContainer.setVisibility(GONE);
            Specification spec = displaySpecificationList.get(0);
            // The main price comes from getPriceWithType, while the secondary line depends on the
            // discount type.
            double price = spec.getPriceWithType();
            priceText.setText(DecimalFormatter.format(price));
            displayPriceText.setVisibility(VISIBLE);
            // With discount type 2, the secondary line shows the plain price as a
            // separate-purchase price without a strike. Otherwise an enabled display price is
            // struck through, or the line is hidden.
            if (spec.getDiscountType() == 2) {
                displayPriceText.setText("单独购买¥" + DecimalFormatter.format(spec.getPrice()));
            } else if (spec.showDisplayPrice()) {
                String displayCostPrice = "¥" + DecimalFormatter.format(spec.getDisplayPrice());
                // The SPANNABLE buffer type makes getText return a Spannable, which the cast below
                // relies on; the strike covers the whole string, currency sign included.
                displayPriceText.setText(displayCostPrice, TextView.BufferType.SPANNABLE);
                ((Spannable) displayPriceText.getText()).setSpan(new StrikethroughSpan(), 0, displayCostPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                displayPriceText.setVisibility(GONE);
            }
            // The favorable tag is read from the enrollment, not from the specification, and is
            // set only in the single-price case.
            if (StringUtils.isEmpty(enrollment.getFavorableTag())) {
                tagText.setVisibility(GONE);
            } else {
                tagText.setVisibility(VISIBLE);
                tagText.setText(enrollment.getFavorableTag());
            }
        } else {
            singlePriceContainer.setVisibility(GONE);
            priceContainer.setVisibility(GONE);
        }
    }

    private void bindPromotion(Lesson lesson, Enrollment enrollment) {
        promotion.bindEnrollment(enrollment, lesson.isPurchased());
    }

    private void bindSemesterInfo(Lesson lesson, Enrollment enrollment) {
        // The block is hidden only for a first enrollment with no next one; for example, number 2
        // with no next enrollment still shows its current row and hides the next row.
        if (enrollment.getNumber() == 1 && lesson.getNextEnrollment() == null) {
            semesterInfoContainer.setVisibility(GONE);
        } else {
            semesterInfoContainer.setVisibility(VISIBLE);
            thisClassTime.setText(String.format("第%d期 %s开课", enrollment.getNumber(),
                    DateUtils2.formatChineseMonthDay(enrollment.getStartClassTime())));
            thisSaleTime.setText(LessonSaleUtils.getSaleCountdown(enrollment));

            // The next-semester row is shown and its texts set only when a next enrollment exists.
            if (lesson.getNextEnrollment() != null) {
                nextSemesterContainer.setVisibility(VISIBLE);
                nextClassTime.setText(String.format("第%d期 %s开课", lesson.getNextEnrollment().getNumber(),
                        DateUtils2.formatChineseMonthDay(lesson.getNextEnrollment().getStartClassTime())));
                nextSaleTime.setText("即将开售");
            } else {
                nextSemesterContainer.setVisibility(GONE);
            }
            // The listener is attached whenever the block is visible, and a tap on the next row
            // only shows a toast.
            nextSemesterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils2.showLong("暂未开售\n请购买当期课程");
                }
            });
        }


    }
}
