/*
 * Fills a trial lesson's sale panel from one enrollment. It shows either the price or a sale state
 * in its place, a sale status line, the title with a number badge, the tag and description, and a
 * promotion view. setupViews inflates and injects the views and must run before bindLesson, which
 * calls four binders. The price part works only from the enrollment's minimum specification.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification;
import com.vallenix.android.zebramath.lesson2.lesson.utils.LessonSaleUtils;
import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.CenteredImageSpan;
import unnamed.DecimalFormatter;
import unnamed.DimenUtil;
import unnamed.InjectView;
import unnamed.ResourceIds3;
import unnamed.ServerTime;
import unnamed.SpacingConstants;
import unnamed.StringUtils;
import unnamed.ViewInjector;

public class TrialLessonSaleInfoView extends YtkLinearLayout {

    @InjectView(resName = "text_price_prefix")
    private TextView pricePrefix;
    @InjectView(resName = "text_price")
    private TextView priceText;
    @InjectView(resName = "text_sale_desc")
    private TextView saleDesc;
    @InjectView(resName = "text_display_price")
    private TextView displayPriceText;
    @InjectView(resName = "text_sale_status")
    private TextView saleStatusText;

    @InjectView(resName = "text_lesson_name")
    private TextView lessonName;
    @InjectView(resName = "text_tag")
    private TextView tagText;
    @InjectView(resName = "text_lesson_desc")
    private TextView lessonDesc;

    @InjectView(resName = "promotion")
    private LessonPromotionView promotion;

    public TrialLessonSaleInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TrialLessonSaleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrialLessonSaleInfoView(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(ResourceIds3.layout.lesson_view_sale_info_trail, this);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void bindLesson(Lesson lesson, Enrollment enrollment) {
        bindPrice(enrollment);
        bindSaleStatus(enrollment);
        bindLessonInfo(enrollment);
        bindPromotion(lesson, enrollment);
    }

    private void bindPrice(Enrollment enrollment) {
        // Without a minimum specification the method returns before touching any price view, so
        // whatever an earlier bind showed stays.
        Specification spec = enrollment.getMinSpecification();
        if (spec == null) {
            return;
        }

        // Checks are ordered: free, then sale ended, then sold out, and only otherwise is the
        // price shown. An end sale time of 0 or below means no end. Sold out means a positive
        // total seating and sold count >= total seating.
        boolean showPrice = false;
        if (spec.isFree()) {
            saleDesc.setText("免费");
        } else if (enrollment.getEndSaleTime() > 0
                && enrollment.getEndSaleTime() <= ServerTime.getInstance().getServerTime()) {
            saleDesc.setText("已停售");
        } else {
            if (enrollment.getTotalSeating() > 0 && enrollment.getTotalSoldCount() >= enrollment
                    .getTotalSeating()) {
                saleDesc.setText("售罄");
            } else {
                showPrice = true;
            }
        }

        // Exactly one of the status word and the prefixed price is visible; for example, a
        // sold-out enrollment shows 售罄 and hides the price.
        saleDesc.setVisibility(showPrice ? GONE : VISIBLE);
        pricePrefix.setVisibility(showPrice ? VISIBLE : GONE);
        priceText.setVisibility(showPrice ? VISIBLE : GONE);

        double price;
        // Type 2 takes the discount price as the main price; any other type uses the plain price.
        if (spec.getDiscountType() == 2) {
            price = spec.getDiscountPrice();
        } else {
            price = spec.getPrice();
        }
        if (showPrice) {
            priceText.setText(DecimalFormatter.format(price));
        }

        if (spec.getDiscountType() == 2) {
            // For type 2, the secondary line shows the plain price as a separate-purchase price
            // without a strike.
            displayPriceText.setText("单独购买" + "¥" + DecimalFormatter.format(spec.getPrice()));
        } else if (spec.showDisplayPrice()) {
            // When a sale state hides the price, this line shows the main price from above instead
            // of the display price, and it gets no strike.
            String displayCostPrice = showPrice ? "¥" + DecimalFormatter.format(spec.getDisplayPrice())
                    : "¥" + DecimalFormatter.format(price);
            // The SPANNABLE buffer type is what lets the cast below add the strike.
            displayPriceText.setText(displayCostPrice, TextView.BufferType.SPANNABLE);
            if (showPrice) {
                ((Spannable) displayPriceText.getText()).setSpan(new StrikethroughSpan(), 0,
                        displayCostPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            displayPriceText.setVisibility(GONE);
        }
    }

    public final void bindSaleStatus(Enrollment enrollment) {
        String saleStatueText = LessonSaleUtils.getSaleStatusText(enrollment);
        // The status text must not be null because its length is read. An empty one makes the view
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (saleStatueText.length() > 0) {
            saleStatusText.setVisibility(VISIBLE);
            saleStatusText.setText(saleStatueText);
        } else {
            saleStatusText.setVisibility(INVISIBLE);
        }
    }

    private void bindLessonInfo(Enrollment enrollment) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        CenteredImageSpan span = new CenteredImageSpan(getContext(),
                ResourceIds3.drawable.lesson_bg_enrollment_number,
                getResources().getColor(ResourceIds3.color.lesson_text_005),
                DimenUtil.dpToPx(12), SpacingConstants.marginSmall);

        ssb.append(String.format("第%d期", enrollment.getNumber()));
        // The span is set before the name is appended and its end is exclusive, so it covers only
        // the number; for number 3, the span covers 0 to 3 of 第3期 and the name follows outside it.
        ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(enrollment.getName());

        lessonName.setText(ssb);
        if (StringUtils.isEmpty(enrollment.getFavorableTag())) {
            tagText.setVisibility(GONE);
        } else {
            tagText.setText(enrollment.getFavorableTag());
        }
        if (StringUtils.isEmpty(enrollment.getDesc())) {
            lessonDesc.setVisibility(GONE);
        } else {
            lessonDesc.setText(enrollment.getDesc());
        }
    }

    private void bindPromotion(Lesson lesson, Enrollment enrollment) {
        // The promotion gets the lesson's purchased flag, which is the only use of lesson in this
        // view.
        promotion.bindEnrollment(enrollment, lesson.isPurchased());
    }
}
