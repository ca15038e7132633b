/*
 * Bottom-sheet picker with a single non-wrapping wheel of three fixed option strings. The wheel
 * position is tracked in selectedIndex, and on confirm the matching string is sent through
 * handleMessage with what = 1. setSelectedSex sets the starting position and opens the dialog, and
 * setupViews applies that position to the wheel.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogWheelSexBinding;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class SexWheelDialog extends BaseBottomDialog<DialogWheelSexBinding> implements WheelPicker.OnItemSelectedListener {
    private ArrayList<String> options = new ArrayList<String>() {
        {
            add("男");
            add("女");
            add("未知");
        }
    };
    /**
     * Index into options. It is written by each wheel selection and by setSelectedSex, and read on
     * confirm.
     */
    private int selectedIndex = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wheel_sex;
    }

    @Override
    public void setupViews() {
        binding.sexPicker.setData(options);
        binding.sexPicker.setSelectedItemPosition(selectedIndex);
        styleWheel(binding.sexPicker);
        binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = options.get(selectedIndex);
                handleMessage(msg);
            }
        });
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        selectedIndex = position;
    }

    public void setSelectedSex(String sex) {
        int position = options.indexOf(sex);
        // indexOf gives -1 for null or an unlisted value, and that falls back to the first option.
        // For example, "x" gives -1, then 0.
        selectedIndex = position < 0 ? 0 : position;
        super.showInCurrentActivity();
    }

    private void styleWheel(WheelPicker picker) {
        picker.setCyclic(false);
        picker.setAtmospheric(true);
        picker.setCurved(true);
        picker.setItemTextColor(ColorUtils.getColor2(R.color.color_999999));
        // Three visible rows fit all three options without wrapping.
        picker.setVisibleItemCount(3);
        picker.setSelectedItemTextColor(ColorUtils.getColor2(R.color.main_color_ff5777));
        picker.setOnItemSelectedListener(this);
    }
}
