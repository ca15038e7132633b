/*
 * Bottom-sheet date picker with year, month and day wheels that reports the chosen date through
 * handleMessage as a "year-month-day" string. The constructor fills the year and month lists once.
 * setupViews binds the lists, applies any preset time, then builds the day list for the chosen
 * year and month. Every wheel reports to this dialog, so moving the year or month rebuilds the
 * days and resets the day wheel to the 1st. setDefaultTime stores the preset and opens the dialog.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogWheelDateBinding;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.welraro.sdk.util.DimenUtils;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateWheelDialog extends BaseBottomDialog<DialogWheelDateBinding> implements WheelPicker.OnItemSelectedListener {
    /**
     * Filled only in the constructor. With current year Y it holds 1960 through Y - 1, because the
     * loop runs Y - 1960 times.
     */
    private List<Integer> years = new ArrayList<>();
    private List<Integer> months;
    /**
     * Refilled in place by updateDayList. The same list instance backs the day wheel and the
     * confirm lookup.
     */
    private List<Integer> days;
    /**
     * Preset date in epoch milliseconds. Zero or less means no preset, so the year and month
     * wheels keep their initial positions.
     */
    private long timeMillis = 0;

    public DateWheelDialog() {
        // init wheel items
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < curYear - 1960; i++) {
            years.add(i + 1960);
        }
        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        days = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wheel_date;
    }

    @Override
    public void setupViews() {
        binding.yearPicker.setData(years);
        binding.monthPicker.setData(months);
        int selectedDayIndex = 0;
        if (timeMillis > 0) {
            Calendar curDate = Calendar.getInstance();
            curDate.setTime(new Date(timeMillis));
            int selectedYearIndex = years.indexOf(curDate.get(Calendar.YEAR));
            // Months hold 1..12 while Calendar.MONTH is zero-based, so the resulting index equals
            // Calendar.MONTH. The day index is the day minus one: the 15th gives position 14.
            int selectedMonthIndex = months.indexOf(curDate.get(Calendar.MONTH) + 1);
            selectedDayIndex = curDate.get(Calendar.DATE) - 1;
            // Year and month are positioned first because updateDayList reads both wheels to size
            // the day list.
            binding.monthPicker.setSelectedItemPosition(selectedMonthIndex);
            binding.yearPicker.setSelectedItemPosition(selectedYearIndex);
        }
        updateDayList();
        // Applied after updateDayList, which resets the day wheel to 0. Without a preset this
        // stays 0, the 1st.
        binding.dayPicker.setSelectedItemPosition(selectedDayIndex);
        styleWheel(binding.yearPicker);
        styleWheel(binding.monthPicker);
        styleWheel(binding.dayPicker);
        binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // send the selected date as a message
                StringBuilder builder = new StringBuilder();
                // Values are appended unpadded: year Y, month 3 and day 7 give "Y-3-7".
                builder.append(years.get(binding.yearPicker.getCurrentItemPosition())).append("-")
                        .append(months.get(binding.monthPicker.getCurrentItemPosition())).append("-")
                        .append(days.get(binding.dayPicker.getCurrentItemPosition()));
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = builder.toString();
                handleMessage(msg);
            }
        });
    }

    private void updateDayList() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, years.get(binding.yearPicker.getCurrentItemPosition()));
        // The month position is used directly as Calendar.MONTH, since position 0 holds month 1,
        // which Calendar numbers 0.
        cal.set(Calendar.MONTH, binding.monthPicker.getCurrentItemPosition());
        // Day is pinned to 1 so that a current day such as the 31st cannot carry the calendar past
        // the chosen month before the maximum is read. February of a leap year then yields 29.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int lastDate = cal.getActualMaximum(Calendar.DATE);
        days.clear();
        for (int i = 1; i <= lastDate; i++) {
            days.add(i);
        }
        binding.dayPicker.setData(days);
        // Reset because the previous day position may not exist in a shorter month.
        binding.dayPicker.setSelectedItemPosition(0);
    }

    /**
     * Fires for all three wheels; a year or month change rebuilds the day list.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker != binding.dayPicker) updateDayList();
    }

    public void setDefaultTime(long timeMillis) {
        // Stored before the dialog is shown, because setupViews reads it.
        this.timeMillis = timeMillis;
        super.showInCurrentActivity();
    }

    private void styleWheel(WheelPicker picker) {
        picker.setAtmospheric(true);
        picker.setCurved(true);
        picker.setItemSpace(DimenUtils.dp2px(3.0F));
        picker.setCyclic(true);
        picker.setItemTextColor(ColorUtils.getColor2(R.color.color_999999));
        picker.setSelectedItemTextColor(ColorUtils.getColor2(R.color.main_color_ff5777));
        // This listener is what ties year and month changes to updateDayList.
        picker.setOnItemSelectedListener(this);
    }
}
