/*
 * A nickname edit dialog. setUserProfile stores the profile, shows the dialog and asks the server
 * whether a free change is available, writing the result into tipsText. Confirming sends the new
 * name to the edit endpoint. On success it updates the current user's nickname, passes the new
 * name to handleMessage as message what 3, and dismisses.
 */
package com.cylaria.abroad.component.dialog;

import android.os.Message;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.DialogEditNameBinding;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;

public class EditNameDialog extends BaseDialog<DialogEditNameBinding> {
    private UserInfo userProfile;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_name;
    }

    @Override
    public void setupViews() {
        binding.oldName.setText(ResourceUtils.getString(R.string.yuannicheng_zifuchuan, userProfile.getNickName()));
        // The tip stays empty until checkNickname's response fills it in.
        binding.tipsText.setText("");
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNickname(binding.editText.getText().toString());
            }
        });
    }

    public void setUserProfile(UserInfo userProfile) {
        // A null profile is ignored, and the dialog is not shown.
        if(userProfile != null) {
            this.userProfile = userProfile;
            super.showInCurrentActivity();
            checkNickname();
        }
    }

    private void checkNickname(){
        RequestManager.sendRequest(getContext(), "/myprofile/check_nickname.php", RequestParams.newAsyncParams(), new HttpCallback() {
            @Override
            public void onResponse(boolean success, String response, IOException exception) {
                // A failed request leaves the tip empty. Result code 1 shows a fixed free-change
                // message, 0 shows the server's description, and any other code shows nothing.
                if(success){
                    BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                    if(baseResponse.getResultCode() == 1){
                        binding.tipsText.setText(R.string._kemianfeixiugaiyicinichen_);
                    }else if(baseResponse.getResultCode() == 0){
                        binding.tipsText.setText(baseResponse.getDescription());
                    }
                }
            }
        });
    }

    private void editNickname(final String name){
        // Only the empty string is rejected locally; any other text, spaces included, is sent to
        // the server.
        if(name.isEmpty()){
            ToastUtils.showToastNow(getString(R.string.qingshurunicheng));
        }else {
            RequestManager.sendRequest(getContext(), "/myprofile/edit_nickname.php", RequestParams.newAsyncParams().addParam("nickname", name), new HttpCallback() {
                @Override
                public void onResponse(boolean success, String response, IOException exception) {
                    if(success){
                        BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                        // A rejected name shows the server's description and keeps the dialog open
                        // for another try.
                        if(baseResponse.getResultState()){
                            if(baseResponse.getDescription() != null) {
                                ToastUtils.showToast(baseResponse.getDescription());
                            }
                            // The local user is updated only after the server accepts the change.
                            UserManager.getCurrentUser().setNickName(name);
                            Message message = Message.obtain();
                            message.what = 3;
                            // Falls back to the old nickname if the field has been emptied while
                            // the request was pending.
                            message.obj = binding.editText.getText().length() == 0 ? userProfile.getNickName() : binding.editText.getText().toString();
                            handleMessage(message);
                            EditNameDialog.this.dismiss();
                        }else {
                            ToastUtils.showToastNow(baseResponse.getDescription());
                        }
                    }
                }
            });
        }
    }
}
