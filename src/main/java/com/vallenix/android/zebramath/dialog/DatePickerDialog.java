/*
 * Shows a screen-wide dialog pinned to the bottom of the screen, with three number wheels for
 * year, month and day. The wheels start from a YYYYMMDD argument, and the picked date is reported
 * back as the same kind of number. The Builder puts the preset into a Bundle that updateContent
 * reads back through getArguments. One shared change listener is attached to all three wheels, so
 * turning any wheel re-checks the whole date. Reflection on private NumberPicker fields recolors
 * the dividers and text and strips input filters; if that fails, the failure is logged and the
 * wheel keeps its default look.
 */
package com.vallenix.android.zebramath.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.vallenix.android.zebramath.R;
import com.zensazo.android.common.fdialog.BaseCommonDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

import unnamed.DateNumberUtils;
import unnamed.Dimens;
import unnamed.Logger2;
import unnamed.TimeProvider;
import unnamed.ViewId;

public class DatePickerDialog extends BaseCommonDialog {
    /**
     * The class-name prefix keeps these argument keys apart from any Bundle key that lacks it.
     */
    private static final String DATE_PICKER_KEY_PREFIX =
            DatePickerDialog.class.getSimpleName();
    private static final String KEY_SELECTED = DATE_PICKER_KEY_PREFIX + "selected";
    private static final String KEY_TITLE = DATE_PICKER_KEY_PREFIX + "title";
    private static final String KEY_TAG = DATE_PICKER_KEY_PREFIX + "tag";

    /**
     * Month lengths are indexed by month minus one, with February at 28; the change listener
     * substitutes 29 in leap years.
     */
    private static final int DAYS_IN_MONTH[] = new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
            30, 31};

    /**
     * Set through setOnDateSelectedListener and may stay null, in which case confirming reports
     * nothing.
     */
    private DatePickerDialog.OnDateSelectedListener dateSelectedListener;

    /**
     * Each view is bound by the id given in its ViewId annotation, so the layout must contain all
     * four ids.
     */
    @ViewId(R.id.dismiss_view)
    private View dismissView;

    @ViewId(R.id.year_picker)
    private NumberPicker yearPicker;

    @ViewId(R.id.month_picker)
    private NumberPicker monthPicker;

    @ViewId(R.id.day_picker)
    private NumberPicker dayPicker;

    // Clamps the day to the month's length and keeps the date from going past today
    private NumberPicker.OnValueChangeListener valueChangeListener =
            new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int maxDays;
                    // Any year divisible by four counts as leap here, e.g. February 2024 allows
                    // 29, while February 2023 falls through to the table's 28.
                    if (yearPicker.getValue() % 4 == 0 && monthPicker.getValue() == 2) {
                        maxDays = 29;
                    } else {
                        maxDays = DAYS_IN_MONTH[monthPicker.getValue() - 1];
                    }
                    // Pulls the day down after a month or year change, e.g. going from 31 March to
                    // February 2023 sets the day to 28.
                    if (dayPicker.getValue() > maxDays) {
                        dayPicker.setValue(maxDays);
                    }

                    Calendar currentCal = Calendar.getInstance();
                    currentCal.setTimeInMillis(TimeProvider.getInstance().getCurrentTimeMillis());
                    int currentYear = currentCal.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so one is added to match the 1 to 12 month
                    // wheel.
                    int currentMonth = currentCal.get(Calendar.MONTH) + 1;
                    int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);

                    // Only the current year is capped: a later month snaps back to this month, and
                    // then the day is capped to today. E.g. on 15 June, picking August snaps back
                    // to June, and day 20 drops to 15. An earlier month leaves the day free.
                    if (yearPicker.getValue() == currentYear
                            && monthPicker.getValue() >= currentMonth) {
                        monthPicker.setValue(currentMonth);
                        if (dayPicker.getValue() > currentDay) {
                            dayPicker.setValue(currentDay);
                        }
                    }
                }
            };

    /**
     * Receives the selected date as a YYYYMMDD number.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int dateNumber);
    }

    /**
     * updateContent reads KEY_SELECTED back through getArguments(), so this Bundle must become the
     * dialog's arguments for the preset to take effect.
     */
    public static final class Builder {
        private Bundle args;

        public Builder() {
            args = new Bundle();
        }

        public final Bundle getBundle() {
            return args;
        }

        /**
         * Takes a YYYYMMDD number; 0 counts as no preset, and the dialog then opens on today.
         */
        public final Builder setSelected(int selected) {
            args.putInt(KEY_SELECTED, selected);
            return this;
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558746;
    }

    @Override
    public final int getThemeId() {
        return 2131820872;
    }

    @Override
    public final void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        // Widens the window to the full screen width and anchors it to the bottom edge.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = Dimens.SCREEN_WIDTH;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public final void updateContent(Dialog dialog) {
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A tap on the dismiss view is handled exactly like the negative button, so no
                // date is reported.
                onNegativeClick();
            }
        });

        // getInt returns 0 for an absent key, so a dialog built without setSelected also opens on
        // today.
        int selected = getArguments().getInt(KEY_SELECTED);
        if (selected == 0) {
            selected = DateNumberUtils.getTodayNumber();
        }

        // Years run from 1970 to the current year; wrapping is turned off so the wheel cannot jump
        // from the newest year straight back to 1970.
        yearPicker.setMinValue(1970);
        yearPicker.setMaxValue(DateNumberUtils.getCurrentYear());
        yearPicker.setOnValueChangedListener(valueChangeListener);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public final String format(int value) {
                return String.format("%d\u5E74", value);
            }
        });
        // The value is set after the range and the formatter, so NumberPicker clamps it into range
        // and shows it formatted.
        yearPicker.setValue(DateNumberUtils.getYear(selected));
        clearInputFilters(yearPicker);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setOnValueChangedListener(valueChangeListener);
        monthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public final String format(int value) {
                return String.format("%d\u6708", value);
            }
        });
        monthPicker.setValue(DateNumberUtils.getMonth(selected));
        clearInputFilters(monthPicker);

        dayPicker.setMinValue(1);
        // The day range stays 1 to 31 for every month; shorter months rely on the change listener
        // to lower the day, not on a smaller maximum.
        dayPicker.setMaxValue(31);
        dayPicker.setOnValueChangedListener(valueChangeListener);
        dayPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public final String format(int value) {
                return String.format("%d\u65E5", value);
            }
        });
        dayPicker.setValue(DateNumberUtils.getDay(selected));
        clearInputFilters(dayPicker);

        // Blocking descendant focus keeps the inner edit text from taking focus, so the wheels are
        // scrolled rather than typed into.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The same divider and text colors go to all three wheels through the reflective helpers
        // below.
        int dividerColor = getResources().getColor(2131099685);
        setDividerColor(yearPicker, dividerColor);
        setDividerColor(monthPicker, dividerColor);
        setDividerColor(dayPicker, dividerColor);

        int textColor = getResources().getColor(2131100210);
        setTextColor(yearPicker, textColor);
        setTextColor(monthPicker, textColor);
        setTextColor(dayPicker, textColor);
    }

    /**
     * Removes the input filters of the picker's hidden edit text so that formatted values show.
     */
    private void clearInputFilters(NumberPicker numberPicker) {
        try {
            // Reads the private mInputText field; if it is missing or inaccessible, the error is
            // only logged and the picker keeps its filters.
            Field inputTextFiled = NumberPicker.class.getDeclaredField("mInputText");
            inputTextFiled.setAccessible(true);
            EditText editText = (EditText) inputTextFiled.get(numberPicker);
            // An empty filter array lets any text, including the formatter's suffix, into the edit
            // text.
            editText.setFilters(new InputFilter[]{});
        } catch (NoSuchFieldException e) {
            Logger2.logWithContext(getActivity(), e);
        } catch (IllegalAccessException e) {
            Logger2.logWithContext(getActivity(), e);
        }
    }

    /**
     * Sets the selection divider's color and a height of 1 through reflection.
     */
    private static void setDividerColor(NumberPicker picker, int color) {
        try {
            java.lang.reflect.Field selectionDivider =
                    NumberPicker.class.getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            // The color is applied before the height, so if the height field is missing the
            // divider is recolored but keeps its stock thickness. Any exception is logged.
            selectionDivider.set(picker, new ColorDrawable(color));

            java.lang.reflect.Field selectionDividerHeight =
                    NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            selectionDividerHeight.setAccessible(true);
            selectionDividerHeight.set(picker, 1);
        } catch (Exception e) {
            Logger2.logWithTag(DatePickerDialog.class, e);
        }
    }

    /**
     * Sets the wheel paint and edit text color through reflection.
     */
    private static boolean setTextColor(NumberPicker numberPicker, int color) {
        // Scans the children for the EditText, then recolors both the wheel paint and that
        // EditText so the drawn items and the edit text match. Returns true once the first
        // EditText is handled, and false if there is none or reflection throws.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField =
                            numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    // Invalidating makes the view redraw with the new paint color right away.
                    numberPicker.invalidate();
                    return true;
                } catch (Throwable e) {
                    Logger2.logWithTag(DatePickerDialog.class, e);
                }
            }
        }
        return false;
    }

    public final void setOnDateSelectedListener(DatePickerDialog.OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    @Override
    public final void onPositiveClick() {
        // super runs first; the current wheel values are then packed into one number by
        // DateNumberUtils.toDateNumber. Without a listener the values are simply dropped.
        super.onPositiveClick();
        if (dateSelectedListener != null) {
            int dateNumber = DateNumberUtils.toDateNumber(yearPicker.getValue(), monthPicker.getValue(),
                    dayPicker.getValue());
            dateSelectedListener.onDateSelected(dateNumber);
        }
    }
}
