/*
 * Live room screen whose info fragment is picked by the routed "target" path, and whose exit also
 * depends on that path. When the target is the record operation route, finish shows an exit dialog
 * instead of closing. An "ExitLiveRoom" event asks the server to close the anchor's room. The
 * screen then finishes and posts a LiveRoomStub event, both when the server confirms and after a
 * one-second fallback delay.
 */
package com.cylaria.abroad.live.room;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.component.dialog.ExitLiveRoomDialog;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomRequests;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.live.base.LiveRoomActivity;

@Route(path = "/live/index")
public class LiveActivity extends LiveRoomActivity {

    @Autowired(name = "target")
    public String routePath;

    private ExitLiveRoomDialog recordOperator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so routePath is already filled if the base setup
        // reads it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        recordOperator = new ExitLiveRoomDialog();
    }

    @Override
    public void finish() {
        // Only the record operation target intercepts finish and shows the exit dialog; any other
        // path, including null, finishes normally.
        if ("/record/operation".equals(routePath)) {
            recordOperator.showInCurrentActivity();
        } else {
            super.finish();
        }
    }

    /**
     * Calls super.finish to skip the dialog check in finish above, then posts the stub event.
     */
    private void finishToStub() {
        super.finish();
        postEvent(new LiveRoomStub());
    }

    @Override
    public boolean dispatchEvent(Object event) {
        if ("ExitLiveRoom".equals(event)) {
            closeRoom();
        }
        return super.dispatchEvent(event);
    }

    @Override
    protected BaseBindingFragment<? extends ViewDataBinding> createInfoFragment() {
        // With no target path, no info fragment is built.
        if (routePath == null) {
            return null;
        }
        return (BaseBindingFragment<? extends ViewDataBinding>) RoomNavigator.buildRoute(routePath).navigation();
    }


    private void closeRoom() {
        RoomRequests.requestWithHandler(getAnchor().getRoomId(), ".closeAnchor", new ApiCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse message) {
                if (message.getResultState()) {
                    Log.e("release", "videoMnt-requestCloseRecord");
                    finishToStub();
                } else {
                    ToastUtils.showToastNow(message.getDescription());
                }
            }
        });

        // This fallback finishes the screen after 1000 ms whatever the close request answers.
        getTaskQueue().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("release", "videoMnt-handle");
                finishToStub();
            }
        }, 1000);
        // Opens the record close route with the app context once both finishing paths are queued.
        RoomNavigator.buildRoute("/record/close").navigation(getAppContext());
    }

}
