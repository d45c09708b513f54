/*
 * A checkable card for one purchase period. setupViews inflates it and starts it unchecked. bind
 * fills the name, price, per-month price and recommendation tag from a Specification. setChecked
 * swaps the container background, so the check state and bind both write that background and the
 * last call wins. setHeight resizes the card and its inner container together.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.lesson.data.Specification;
import com.zensazo.android.common.layout.YtkFrameLayout;

import unnamed.R;
import unnamed.DecimalFormatter;
import unnamed.InjectView;
import unnamed.StringUtils;
import unnamed.ViewInjector;

public class LessonPeriodAdapterItem extends YtkFrameLayout implements Checkable {
    @InjectView(resName = "container")
    private LinearLayout container;
    @InjectView(resName = "name")
    private TextView nameView;
    @InjectView(resName = "price")
    private TextView priceView;
    @InjectView(resName = "per_month_price")
    private TextView perMonthPriceView;
    @InjectView(resName = "recommend_tag")
    private TextView recommendTagView;

    /**
     * Backs the Checkable contract. Lists that track checked items call setChecked and isChecked
     * on this view.
     */
    private boolean checked;

    public LessonPeriodAdapterItem(Context context) {
        super(context);
    }

    public LessonPeriodAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonPeriodAdapterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(R.layout.lesson_adapter_period, this);
        ViewInjector.inject(this, this);

        // Applies the unchecked background at construction, so a fresh card never shows the
        // layout's default background.
        setChecked(false);
    }

    public final void bind(@NonNull Specification spec, boolean disableDiscounts,
                           boolean isPackageMode) {
        if (isPackageMode) {
            nameView.setText(spec.getName());
        } else {
            nameView.setText(spec.getTagName());
            // setChecked also sets the container background, so any later setChecked call replaces
            // this one.
            container.setBackgroundResource(R.drawable.lesson_bg_intro_spec);
        }
        // The discounted price is shown only when the discount type equals 2 and discounts are not
        // disabled. Otherwise the regular price is shown.
        if (spec.getDiscountType() == 2
                && !disableDiscounts) {
            priceView.setText(DecimalFormatter.format(spec.getDiscountPrice()));
        } else {
            priceView.setText(DecimalFormatter.format(spec.getPrice()));
        }

        // A four-week period uses the display per-month price and gets struck through. Other
        // periods use the discounted per-month price in normal text.
        final boolean isFourWeek = spec.getWeekCount() == 4;
        final double realMonthPrice = isFourWeek
                ? spec.getDisplayPricePerMonth() : spec.getDiscountPricePerMonth();
        // The per-month line is hidden when it equals the discount price exactly. For example, a
        // discount price of 99 and a per-month value of 33.3 shows "¥34/月", because ceil(33.3) is
        // 34.
        if (Double.compare(spec.getDiscountPrice(), realMonthPrice) != 0) {
            perMonthPriceView.setVisibility(View.VISIBLE);
            perMonthPriceView.setText("\u00a5" + DecimalFormatter.format(Math.ceil(realMonthPrice)) + "/月");
            if (isFourWeek) {
                // Paint flags persist on a reused view, so the strike flag is added or cleared
                // explicitly on every bind rather than left over from an earlier spec.
                perMonthPriceView.getPaint().setFlags(
                        perMonthPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                perMonthPriceView.getPaint().setFlags(
                        perMonthPriceView.getPaint().getFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            perMonthPriceView.setTextColor(getResources().getColor(
                    isFourWeek ? R.color.lesson_text_019 : R.color.text_009));
        } else {
            // INVISIBLE keeps the line's height, so cards with and without a per-month price stay
            // aligned.
            perMonthPriceView.setVisibility(View.INVISIBLE);
        }

        final boolean hasRecommendTag = StringUtils.isNotEmpty(spec.getRecommendedTag());
        // Also INVISIBLE rather than GONE, which keeps the layout stable. The old text is left in
        // place when hidden.
        recommendTagView.setVisibility(hasRecommendTag ? View.VISIBLE : View.INVISIBLE);
        if (hasRecommendTag) {
            recommendTagView.setText(spec.getRecommendedTag());
        }
    }

    /**
     * Mutates the existing layout params in place, so the view must already have params from a
     * parent, or getLayoutParams returns null. The inner container gets the height minus its top
     * margin: 200 with a 20 margin gives 180.
     */
    public void setHeight(int height) {
        getLayoutParams().height = height;
        FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        newParams.height = height - newParams.topMargin;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            container.setBackgroundResource(R.drawable.lesson_shape_bg_period_checked);
        } else {
            container.setBackgroundResource(R.drawable.lesson_shape_bg_period_unchecked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
