/*
 * Second setup screen, where the streamer types a title and sees the game chosen on the previous
 * screen. Its buttons switch camera, open the filter sheet or go back, each by sending a string
 * key. The title is checked by byte length and posted to the private-content endpoint with the
 * current user id. On a successful result the app navigates to the user's room, and finishes the
 * activity when navigation reports success. setRoomInfo can be called before the view exists: it
 * stores the game at once and defers the UI update until the fragment is attached.
 */
package com.cylaria.abroad.record.prepare;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.GameConfigBean;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.RoomStateHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.FragmentConfigRecordBinding;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ConfigFragment extends BaseBindingFragment<FragmentConfigRecordBinding> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_config_record;
    }

    @Override
    public void initData() {
        super.initData();
        binding.switchCameraButton.setOnClickListener(this);
        binding.filterButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        // Focus is requested here so the title field is active when the screen appears.
        binding.editText.setFocusable(true);
        binding.editText.setFocusableInTouchMode(true);
        binding.editText.requestFocus();
        binding.starRecordText.setOnClickListener(this);

        // Seeds the counter from the current text so it is correct before the first edit.
        binding.countText.setText(ResourceUtils.getString(R.string._shuliang__20zi, binding.editText.getText().length()));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Under UTF-8, five CJK characters are 15 bytes and show 5. Five ASCII letters are 5
            // bytes and show 1, because of integer division.
            @Override
            public void afterTextChanged(Editable s) {
                // counts characters as three bytes each
                binding.countText.setText(ResourceUtils.getString(com.cylaria.abroad.record.R.string._shuliang__20zi, s.toString().getBytes().length / 3));
            }
        });
    }

    public void setRoomInfo(GameConfigBean room) {
        // Stored before the attach check, so the choice is kept even when the fragment has no view
        // yet.
        RoomStateHolder.setCurrentGame(room);

        runWhenAttached(new Runnable() {
            @Override
            public void run() {
                // A null room, or one with an empty id, hides the game name, icon and both tip
                // views. Otherwise all four are shown, with the game's name.
                if (room == null || room.getId().isEmpty()) {
                    binding.gameNameText.setVisibility(View.INVISIBLE);
                    binding.gameSelectedIcon.setVisibility(View.INVISIBLE);
                    binding.selectedTipsText.setVisibility(View.INVISIBLE);
                    binding.selectedTipsBgImage.setVisibility(View.INVISIBLE);
                } else {
                    binding.gameNameText.setVisibility(View.VISIBLE);
                    binding.gameSelectedIcon.setVisibility(View.VISIBLE);
                    binding.gameNameText.setText(room.getName());
                    binding.selectedTipsText.setVisibility(View.VISIBLE);
                    binding.selectedTipsBgImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. The three keys are ones
        // PrepareRecordActivity.dispatchEvent matches; the start text is handled here instead.
        if (v.equals(binding.switchCameraButton)) {
            sendEvent((Object) "PrepareRecordActivity.switch_camera");
        } else if (v.equals(binding.filterButton)) {
            sendEvent((Object) "PrepareRecordActivity.jump_beauty_filter_fragment");
        } else if (v.equals(binding.backButton)) {
            sendEvent((Object) "PrepareRecordActivity.jump_create_room_fragment");
        } else if (v.equals(binding.starRecordText)) {
            submitTitle();
        }
    }

    private void submitTitle() {
        // The 60-byte cap uses the same byte measure as the counter. Twenty three-byte characters
        // pass at exactly 60; a 21st fails with a toast and no request is sent.
        if (binding.editText.getText().toString().getBytes().length > 60) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.biaotibunengchaoguo20gezi));
        } else {
            RequestManager.sendRequest(
                    getContext(),
                    "/app/phoneroom/privatecontent.php",
                    RequestParams.newAsyncParams()
                            .addParam("anchor_id", UserManager.getCurrentUser().getId())
                            .addParam("content", binding.editText.getText().toString()),
                    new HttpCallback() {
                        @Override
                        public void onResponse(boolean b, String result, IOException e) {
                            // When the request fails, b is false and nothing is shown. A parsed
                            // response with a false result state shows its description instead.
                            if (b) {
                                BaseResponse baseResponse = JsonUtils.fromJson(result, BaseResponse.class);
                                if (baseResponse.getResultState()) {
                                    RoomNavigator.navigateToRoom(getContext(), UserManager.getCurrentUser().getId(), new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean success) {
                                            // finish runs only after navigation succeeds, so a
                                            // failed navigation leaves the user on this screen.
                                            if (success) {
                                                getActivity().finish();
                                            }
                                            // Kotlin's Function1 expects a Unit return, and
                                            // returning null is accepted from Java.
                                            return null;
                                        }
                                    });
                                } else {
                                    ToastUtils.showToastNow(baseResponse.getDescription());
                                }
                            }
                        }
                    }
            );

        }
    }
}
