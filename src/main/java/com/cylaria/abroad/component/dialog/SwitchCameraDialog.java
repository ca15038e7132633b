/*
 * Shows a small popup with a camera button and a beauty button offset from its anchor. Each click
 * dispatches its local event name ("switch_camera" or "show_beauty") and then closes the popup.
 */
package com.cylaria.abroad.component.dialog;

import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogSwitchCameraAndBeautyBinding;
import com.welraro.sdk.util.DimenUtils;

public class SwitchCameraDialog extends BindingPopupWindow<DialogSwitchCameraAndBeautyBinding> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_switch_camera_and_beauty;
    }

    @Override
    public void initViews() {
        binding.cameraButton.setOnClickListener(this);
        binding.beautyButton.setOnClickListener(this);
    }

    @Override
    public boolean isOutsideTouchable() {
        return true;
    }

    @Override
    public void showAtAnchor(View anchor) {
        // Both offsets are negative, 20 dp and 4 dp, converted to pixels for the current screen.
        super.showAtAnchorWithOffset(anchor, -DimenUtils.dp2px(20), -DimenUtils.dp2px(4));
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.cameraButton)) {
            dispatchLocal("switch_camera");
            dismiss();
        }else if (v.equals(binding.beautyButton)) {
            dispatchLocal("show_beauty");
            dismiss();
        }
    }
}
