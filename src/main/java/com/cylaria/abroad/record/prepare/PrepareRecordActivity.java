/*
 * Hosts the live-stream setup flow: a camera preview with beauty filtering, behind three screens
 * (create room, config and the filter sheet). Child screens send objects to dispatchEvent. It
 * applies filter modes to the streamer, switches camera, moves between screens or records the
 * chosen room, and passes the remaining cases to the base class. The streamer exists only after
 * camera and record permissions are granted, so every use of cameraHelper checks for null. It is
 * released from both finish and onDestroy.
 */
package com.cylaria.abroad.record.prepare;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.GameConfigBean;
import com.cylaria.abroad.component.utils.RoomStateHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.PermissionListener;
import com.cylaria.abroad.dongbysdk.utils.permission.PermissionHelper;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.stream.LiveStreamer;
import com.cylaria.abroad.record.databinding.PrepareRecordBinding;

@Route(path = "/record/prepare")
public class PrepareRecordActivity extends BaseBindingActivity<PrepareRecordBinding> {

    private LiveStreamer cameraHelper;
    private CreateRoomFragment createRoomFragment;
    private ConfigFragment configFragment;
    private BeautyFilterFragment beautyFilterFragment;

    /**
     * The last room sent by CreateRoomFragment, passed to ConfigFragment each time that screen is
     * shown.
     */
    private GameConfigBean selectedRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createRoomFragment = (CreateRoomFragment) showFragment(R.id.fragment_container, CreateRoomFragment.class, "\u521b\u5efa\u623f\u95f4");

        PermissionHelper.requestCameraAndRecord(new PermissionListener() {
            @Override
            public void onResult(boolean granted) {
                getTaskQueue().post(new Runnable() {
                    @Override
                    public void run() {
                        // On denial the activity finishes. On grant, the preview surface is
                        // inserted at index 0 so it draws beneath the fragment container and the
                        // other children.
                        if (granted) {
                            GLSurfaceView glSurfaceView = new GLSurfaceView(getAppContext());
                            ((ViewGroup) binding.getRoot()).addView(glSurfaceView, 0);
                            cameraHelper = new LiveStreamer(getAppContext(), glSurfaceView);
                            cameraHelper.startCameraPreview();

                            // Beauty starts off. Dispatching the default preset at index 1 then
                            // turns it on with 0.5, 0.5 and 0.6 through applyBeautyParams.
                            cameraHelper.setBeautyEnabled(false);

                            BeautyFilterFragment.FilterMode selectFilter = BeautyFilterFragment.filterModes.get(1);
                            dispatchEvent(selectFilter);
                        } else {
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Returns to the first screen: the create-room fragment is shown and the other two are
        // hidden or dismissed where they exist.
        showCreateRoomFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_record;
    }

    @Override
    public boolean dispatchEvent(Object data) {
        // The filter, camera and filter-sheet cases return true without calling the base class.
        // The screen switches and the room record also go to super.dispatchEvent, whose result is
        // returned.
        boolean handled = true;
        if (data instanceof BeautyFilterFragment.FilterMode) {
            BeautyFilterFragment.FilterMode filterMode = (BeautyFilterFragment.FilterMode) data;
            // indexOf goes through equals, which FilterMode does not override. A mode that is not
            // an entry of filterModes therefore gives -1, which filterIndex stores as 0.
            RoomStateHolder.setFilterIndex(BeautyFilterFragment.filterModes.indexOf(filterMode));
            applyBeautyParams(filterMode.smoothValue, filterMode.whitenValue, filterMode.ruddyValue);
        } else if ("PrepareRecordActivity.switch_camera".equals(data)) {
            // Before permission is granted there is no streamer, so both the switch and the stored
            // flag are skipped; this keeps the flag in step with the camera.
            if (cameraHelper != null) {
                cameraHelper.switchCamera();
                RoomStateHolder.setCameraSwitched(!RoomStateHolder.getCameraSwitched());
            }
        } else if ("PrepareRecordActivity.jump_beauty_filter_fragment".equals(data)) {
            showBeautyFilter();
        } else {
            if ("PrepareRecordActivity.jump_config_fragment".equals(data)) {
                showConfigFragment();
            } else if ("PrepareRecordActivity.jump_create_room_fragment".equals(data)) {
                showCreateRoomFragment();
            } else if (data instanceof GameConfigBean) {
                // CreateRoomFragment sends the room ahead of the screen key, so this is stored
                // before showConfigFragment reads it.
                selectedRoom = (GameConfigBean) data;
            }
            handled = super.dispatchEvent(data);
        }
        return handled;
    }

    /**
     * All three at zero, as in the index 0 preset, turns beauty off instead of applying zero
     * strengths. Nothing happens while the streamer is absent.
     */
    private void applyBeautyParams(
            @FloatRange(from = 0, to = 1) float grindRatio,
            @FloatRange(from = 0, to = 1) float whitenRatio,
            @FloatRange(from = 0, to = 1) float ruddyRatio
    ) {
        if (cameraHelper != null) {
            if (grindRatio == 0 && whitenRatio == 0 && ruddyRatio == 0) {
                cameraHelper.setBeautyEnabled(false);
            } else {
                Log.e("VideoMnt", grindRatio + "," + whitenRatio + "," + ruddyRatio);
                cameraHelper.setBeautyEnabled(true);
                cameraHelper.setGrindRatio(grindRatio);
                cameraHelper.setWhitenRatio(whitenRatio);
                cameraHelper.setRuddyRatio(ruddyRatio);
            }
        }
    }

    private void showBeautyFilter() {
        // Created once and reused. Showing it posts the HIDE label, and the other two screens are
        // hidden.
        if (beautyFilterFragment == null) {
            beautyFilterFragment = new BeautyFilterFragment();
        }
        beautyFilterFragment.showInCurrentActivity();
        if (createRoomFragment != null) {
            createRoomFragment.hide();
        }
        if (configFragment != null) {
            configFragment.hide();
        }
    }

    private void showConfigFragment() {
        // The first request adds the fragment; later requests only show it. Either way it receives
        // the latest selectedRoom, which it stores and renders once attached.
        if (configFragment == null) {
            configFragment = (ConfigFragment) showFragment(R.id.fragment_container, ConfigFragment.class, "\u76f4\u64ad\u8bbe\u7f6e");
        } else {
            configFragment.show();
        }
        configFragment.setRoomInfo(selectedRoom);
        if (createRoomFragment != null) {
            createRoomFragment.hide();
        }
        if (beautyFilterFragment != null) {
            beautyFilterFragment.dismiss();
        }
    }

    private void showCreateRoomFragment() {
        if (createRoomFragment != null) {
            createRoomFragment.show();
        }
        if (configFragment != null) {
            configFragment.hide();
        }
        if (beautyFilterFragment != null) {
            beautyFilterFragment.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the flow: from the filter sheet to config, then from config to create
        // room, and from there to default handling.
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
            showConfigFragment();
        } else if (configFragment != null && configFragment.isVisible2()) {
            showCreateRoomFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing releases the streamer right away instead of waiting for onDestroy.
        releaseCamera();
    }

    void releaseCamera() {
        // The null check and reset make a second call, such as from onDestroy after finish, do
        // nothing. The steps run in order: stop the preview, stop the stream, then free the
        // streamer.
        if (cameraHelper != null) {
            cameraHelper.stopCameraPreview();
            cameraHelper.stopStream();
            cameraHelper.release();
            cameraHelper = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }
}
