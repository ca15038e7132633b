/*
 * Bottom dialog with one wheel of bank names. setBanks copies the names, resets the choice to the
 * first entry and shows the dialog, and setupViews loads the wheel. The confirm button dismisses
 * the dialog and passes the chosen name to handleMessage in a message whose what is 1.
 */
package com.cylaria.abroad.record.signUp;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.SelectBankBinding;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class SelectBankDialog extends BaseBottomDialog<SelectBankBinding> implements WheelPicker.OnItemSelectedListener {

    /**
     * Filled by setBanks, so later adds or removals on the caller's list do not reach the wheel.
     */
    private ArrayList<String> banks = new ArrayList<>();
    /**
     * Set by onItemSelected. The confirm handler reads banks at this index, so the list must be
     * non-empty when confirm is tapped.
     */
    private int selectedIndex;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_bank;
    }

    @Override
    public void setupViews() {
        binding.wheelPicker.setData(banks);
        binding.wheelPicker.setSelectedItemPosition(selectedIndex);
        // Also registers this dialog as the wheel's selection listener, which keeps selectedIndex
        // current.
        configPicker(binding.wheelPicker);

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Message msg = Message.obtain();
                msg.what = 1;
                // The selected bank name travels as the message object.
                msg.obj = banks.get(selectedIndex);
                handleMessage(msg);
            }
        });
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        selectedIndex = position;
    }

    public void setBanks(ArrayList<String> banks) {
        this.banks.clear();
        this.banks.addAll(banks);
        // A new list always starts on its first entry.
        this.selectedIndex = 0;
        showInCurrentActivity();
    }

    private void configPicker(WheelPicker wheelPicker) {
        wheelPicker.setCyclic(false);
        wheelPicker.setAtmospheric(true);
        wheelPicker.setCurved(true);
        wheelPicker.setItemTextColor(ColorUtils.getColor2(R.color.color_999999));
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setVisibleItemCount(5);
        wheelPicker.setSelectedItemTextColor(ColorUtils.getColor2(R.color.main_color_ff5777));
        wheelPicker.setOnItemSelectedListener(this);
    }
}
