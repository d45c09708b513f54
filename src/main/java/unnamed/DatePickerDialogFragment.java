/*
 * Shows a dialog pinned to the bottom of the screen with three number wheels for year, month and
 * day, and reports the chosen date through OnDateSetListener when the positive action fires.
 * bindViews starts the wheels from the KEY_SELECTED argument, or from today when that is 0. It
 * styles the wheels by reflection on NumberPicker's private fields and attaches one shared change
 * listener. That listener clamps the day to the month's length and keeps the selection from
 * passing the server's current date.
 */
package unnamed;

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

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * The date picker dialog fragment
 */
public class DatePickerDialogFragment extends BaseDialogFragment2 {

    private static final String KEY_PREFIX = "xj";
    private static final String KEY_SELECTED = KEY_PREFIX + "selected";
    private static final String KEY_TITLE = KEY_PREFIX + "title";
    private static final String KEY_TAG = KEY_PREFIX + "tag";

    @ViewId(id = R.id.picker_year)private NumberPicker yearPicker;
    @ViewId(id = R.id.picker_month) private NumberPicker monthPicker;
    @ViewId(id = R.id.picker_day) private NumberPicker dayPicker;
    @ViewId(id = R.id.button_ok) private View okButton;
    /**
     * Set through setListener; while it is null, onPositiveClick reports nothing.
     */
    private OnDateSetListener listener;

    /**
     * All three wheels share this listener, so a scroll on any wheel re-runs both clamps against
     * the current values of all three. A programmatic setValue on a NumberPicker does not call
     * this listener, so its own corrections do not recurse, and the starting values from bindViews
     * are not clamped.
     */
    private NumberPicker.OnValueChangeListener dateChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // clamp the day to the length of the selected month
            int daysInMonth;
            // A year divisible by 4 with month 2 gets 29 days. Otherwise the table is indexed from
            // zero, so month 4 reads DAYS_IN_MONTH[3] = 30 and a day of 31 drops to 30.
            if ((yearPicker.getValue() % 4) == 0 && monthPicker.getValue() == 2) {
                daysInMonth = 29;
            } else {
                daysInMonth = DAYS_IN_MONTH[monthPicker.getValue() - 1];
            }
            if (dayPicker.getValue() > daysInMonth) {
                dayPicker.setValue(daysInMonth);
            }

            // keep the selection from going past the server's current date
            Calendar calendar = Calendar.getInstance();
            // The limit comes from server time rather than the device clock.
            calendar.setTimeInMillis(ServerTime.getInstance().getServerTime());
            int serverYear = calendar.get(Calendar.YEAR);
            int serverMonth = calendar.get(Calendar.MONTH) + 1; // January is zero
            int serverDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Only the server's own year is limited. With server month 6 and day 15, scrolling to
            // month 8 sets the month back to 6 and then drops day 20 to 15. An earlier month
            // leaves the day free.
            if (yearPicker.getValue() == serverYear && monthPicker.getValue() >= serverMonth) {
                monthPicker.setValue(serverMonth);
                if (dayPicker.getValue() > serverDay) {
                    dayPicker.setValue(serverDay);
                }
            }
        }
    };

    /**
     * Widens the window to SpacingConstants.fullWidth and anchors it to the bottom edge. The
     * changed attributes take effect only once they are written back with setAttributes.
     */
    @Override
    public void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);

        // show the dialog at the bottom
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = SpacingConstants.fullWidth;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void bindViews(Dialog dialog) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick();
            }
        });

        // initialization
        int date = getArguments().getInt(KEY_SELECTED);
        // Bundle.getInt returns 0 when KEY_SELECTED is missing, so a missing argument and an
        // explicit 0 both start at today's date.
        if (date == 0) {
            date = DateUtils2.today();
        }

        // Years run from 1970 to DateUtils2.currentYear(). Wrapping is off, so scrolling past
        // either end stops there instead of jumping to the other end.
        yearPicker.setMinValue(1970);
        yearPicker.setMaxValue(DateUtils2.currentYear());
        yearPicker.setOnValueChangedListener(dateChangeListener);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // The formatter only appends a year unit after the number for display; getValue
                // still returns the plain year.
                return String.format("%d年", value);
            }
        });
        // The value is set after min and max, because NumberPicker fits a value into its current
        // range.
        yearPicker.setValue(DateUtils2.getYear(date));
        disableTextInput(yearPicker);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setOnValueChangedListener(dateChangeListener);
        monthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%d月", value);
            }
        });
        monthPicker.setValue(DateUtils2.getMonth(date));
        disableTextInput(monthPicker);

        dayPicker.setMinValue(1);
        // The day range always allows 31; the change listener, not the range, cuts the day down to
        // the month's length.
        dayPicker.setMaxValue(31);
        dayPicker.setOnValueChangedListener(dateChangeListener);
        dayPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%d日", value);
            }
        });
        dayPicker.setValue(DateUtils2.getDay(date));
        disableTextInput(dayPicker);

        // Blocking descendant focus keeps each wheel's inner text field from taking focus, so
        // values change by scrolling.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // modify divider color
        int dividerColor = getResources().getColor(R.color.yd_division);
        setDividerColor(yearPicker, dividerColor);
        setDividerColor(monthPicker, dividerColor);
        setDividerColor(dayPicker, dividerColor);

        // modify text color
        int textColor = getResources().getColor(R.color.yd_main);
        setWheelTextColor(yearPicker, textColor);
        setWheelTextColor(monthPicker, textColor);
        setWheelTextColor(dayPicker, textColor);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fb_dialog_date_picker;
    }

    @Override
    public int getThemeRes() {
        return R.style.Theme_YD_Dialog_Date_Picker;
    }

    /**
     * Reads NumberPicker's private mInputText field and replaces that text field's input filters
     * with an empty array. If the field is missing or cannot be accessed, the error is logged and
     * the picker keeps its own filters.
     */
    private void disableTextInput(NumberPicker picker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mInputText");
            field.setAccessible(true);
            EditText inputText = (EditText) field.get(picker);
            inputText.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            Logger3.error(getActivity(), e);
        } catch (IllegalAccessException e) {
            Logger3.error(getActivity(), e);
        }
    }

    /**
     * Replaces the private selection-divider drawable with a flat ColorDrawable and sets the
     * divider height field to 1 pixel. Any reflection failure, including a missing field, is
     * logged and the wheel keeps its default divider.
     */
    private static void setDividerColor(NumberPicker picker, int color) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));

            field = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            field.setAccessible(true);
            field.set(picker, 1);
        } catch (Exception e) {
            Logger3.error(DatePickerDialogFragment.class, e);
        }
    }

    /**
     * Colors both the paint that draws the wheel's numbers and the EditText child. On the first
     * success it invalidates the wheel so it redraws, then returns true. It returns false when
     * there is no EditText child or when every attempt throws.
     */
    private static boolean setWheelTextColor(NumberPicker picker, int color) {
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // getDeclaredField looks only at the runtime class itself, so on a
                    // NumberPicker subclass this lookup throws and the catch logs it.
                    Field selectorWheelPaintField = picker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(picker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    picker.invalidate();
                    return true;
                } catch (Throwable t) {
                    Logger3.error(DatePickerDialogFragment.class, t);
                }
            }
        }
        return false;
    }

    public void setListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * After the base class handles the click, the three wheel values are combined into one int by
     * DateUtils2.toDateInt and passed to the listener.
     */
    @Override
    public void onPositiveClick() {
        super.onPositiveClick();
        if (listener != null) {
            int date = DateUtils2.toDateInt(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            listener.onDateSelected(date);
        }
    }

    /**
     * Collects the dialog's arguments. build returns the same Bundle every time, so setter calls
     * made after build also change bundles already returned.
     */
    public static final class Builder {
        private Bundle args ;

        public Bundle build() {
            return args;
        }

        public Builder() {
            args = new Bundle();
        }

        /**
         * A value of 0 makes bindViews start at today.
         */
        public Builder setSelectedDate(int value) {
            args.putInt(KEY_SELECTED, value);
            return this;
        }

    }

    public interface OnDateSetListener {

        void onDateSelected(int date);
    }

    /**
     * Days per month, indexed by month minus one. February holds 28 here, and the change listener
     * raises it to 29 for years divisible by 4.
     */
    private static final int[] DAYS_IN_MONTH = new int[] {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };

}
