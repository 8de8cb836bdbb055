package com.dl.squirrelbd.ui.customerview.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dl.squirrelbd.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：年、月、日三列滚轮，点击确定后把所选日期（月、日补足两位）报给监听器
 */
public class CustomerDatePicker extends Dialog {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener onDateSelectedListener;

    public CustomerDatePicker(Context context) {
        super(context);
        setTitle(R.string.customerview_date_picker_title);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);

        yearPicker = newPicker(context, year - 50, year + 50);
        monthPicker = newPicker(context, 1, 12);
        dayPicker = newPicker(context, 1, 31);
        NumberPicker.OnValueChangeListener monthLengthUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(monthLengthUpdater);
        monthPicker.setOnValueChangedListener(monthLengthUpdater);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.customerview_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button okButton = new Button(context);
        okButton.setText(R.string.customerview_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(String.valueOf(yearPicker.getValue()),
                            twoDigits(monthPicker.getValue()), twoDigits(dayPicker.getValue()));
                }
                dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);

        setDate(year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private static NumberPicker newPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        // Turned only, not typed into.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Limits the days to the length of the selected month; a day past it becomes its last day.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Selects a date; month is 1-12. Values outside the ranges are moved to the nearest end.
     */
    public void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDayRange();
        dayPicker.setValue(day);
    }

    /**
     * Same as setDate.
     */
    public void setSelectedDate(int year, int month, int day) {
        setDate(year, month, day);
    }

    /**
     * Limits the years that can be picked to startYear..endYear.
     */
    public void setDateRange(int startYear, int endYear) {
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        updateDayRange();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    /**
     * Shows the dialog.
     */
    public void showPicker() {
        show();
    }

    /**
     * Receives the date chosen with the ok button: year, and month and day with two digits each.
     */
    public static interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }
}
