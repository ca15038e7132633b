/*
 * Bottom dialog with two linked wheels, one for provinces and one for the cities of the chosen
 * province. setProvinces copies the data and shows the dialog. setupViews fills the province wheel
 * and starts the city wheel on the first province's cities. Each province selection reloads the
 * city wheel, and confirm dismisses the dialog and sends "province-city" as a message whose what
 * is 2.
 */
package com.cylaria.abroad.record.signUp;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.SelectProvinceCityBinding;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class SelectProvinceCityDialog extends BaseBottomDialog<SelectProvinceCityBinding> implements WheelPicker.OnItemSelectedListener {

    private ArrayList<BankCityInfo.ProvinceCities> provinces = new ArrayList<>();
    /**
     * Name of the last province chosen on the wheel, written by onItemSelected.
     */
    private String selectedProvince;
    /**
     * Reset to 0 by setProvinces and applied to the province wheel in setupViews.
     */
    private int selectedIndex;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_provine_city;
    }

    @Override
    public void setupViews() {
        configPicker(binding.provincePicker);
        // configPicker makes this dialog the listener of both wheels; the city wheel's listener is
        // replaced below so that scrolling cities does not run the province handler.
        configPicker(binding.cityPicker);
        binding.provincePicker.setData(getProvinceNames());
        binding.provincePicker.setSelectedItemPosition(selectedIndex);
        // With no provinces the city wheel is left without data.
        if (provinces.size() > 0) {
            binding.cityPicker.setData(provinces.get(0).getCitys());
        }
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The province comes from the wheel position and its city list is found again by
                // name. For example, province position 1 and city position 3 give the second
                // province and the fourth city of that province.
                String province = provinces.get(binding.provincePicker.getCurrentItemPosition()).getProvince();
                String city = getCities(province).get(binding.cityPicker.getCurrentItemPosition());
                Message msg = Message.obtain();
                msg.what = 2;
                // For a province "P" and a city "C" the message carries "P-C".
                msg.obj = province + "-" + city;
                handleMessage(msg);
            }
        });
        // Overrides the listener set by configPicker with one that does nothing, so only province
        // changes reload cities.
        binding.cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {

            }
        });
    }

    private ArrayList<String> getProvinceNames() {
        ArrayList<String> result = new ArrayList<>();
        for (BankCityInfo.ProvinceCities province : provinces) {
            result.add(province.getProvince());
        }
        return result;
    }

    /**
     * The first province with an equal name wins; an unknown name gives an empty list.
     */
    private ArrayList<String> getCities(String province) {
        for (BankCityInfo.ProvinceCities info : provinces) {
            if (province.equals(info.getProvince())) {
                return info.getCitys();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        // The data is a province name because the province wheel was filled from getProvinceNames.
        selectedProvince = (String) data;
        binding.cityPicker.setData(getCities(selectedProvince));
    }

    public void setProvinces(ArrayList<BankCityInfo.ProvinceCities> provinces) {
        this.provinces.clear();
        this.provinces.addAll(provinces);
        // New data always starts on the first province.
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
