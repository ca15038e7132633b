/*
 * A confirmation dialog shown when leaving a live room. Each choice logs its own analytics event
 * and dismisses the dialog, and only the exit choice also sends the local "ExitLiveRoom" event.
 */
package com.cylaria.abroad.component.dialog;

import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogExitLiveRoomBinding;
import com.cylaria.abroad.dongbysdk.stats.Analytics;

/***
 * 退出主播直播间对话框
 */
public class ExitLiveRoomDialog extends BaseDialog<DialogExitLiveRoomBinding> implements View.OnClickListener {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_exit_live_room;
    }

    @Override
    public void setupViews() {
        binding.continueRecord.setOnClickListener(this);
        binding.exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views have this listener, so any view other than exitButton is treated as
        // continueRecord.
        if(v.equals(binding.exitButton)){
            Analytics.onEvent(getContext(), "alert_end_out");
            dismiss();
            // Sends the local event "ExitLiveRoom" after the dialog is dismissed.
            dispatchLocal("ExitLiveRoom");
        }else{
            // Continuing only logs and dismisses; no event is sent.
            Analytics.onEvent(getContext(), "alert_end_continue");
            dismiss();
        }
    }

}
