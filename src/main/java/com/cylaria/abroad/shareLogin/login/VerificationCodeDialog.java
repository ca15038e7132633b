/*
 * Captcha step that runs before an SMS code is sent. startVerification stores the type and phone
 * and then shows the dialog. setupViews loads a captcha by simulating a tap on the image, and
 * after 100 ms it empties the input and shows the keyboard. Confirm sends the captcha text, phone
 * and type through ProfileApi.sendSmsCode. On success with a description, it shows a toast,
 * dispatches "getVerificationSucceeded" locally and dismisses. BindPhoneDialog and
 * SignUpPhoneActivity start their countdowns when that string reaches them.
 */
package com.cylaria.abroad.shareLogin.login;

import android.view.View;
import android.widget.ImageView;

import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.dongbysdk.device.DeviceInfo;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.VerificationCodeDialogBinding;

import java.io.IOException;

public class VerificationCodeDialog extends BaseDialog<VerificationCodeDialogBinding> implements View.OnClickListener {

    /**
     * Defaults hold only until startVerification; callers in this package pass type 3 for binding
     * and 1 for phone sign-up.
     */
    private String phone = "";
    private int type = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_verification_code;
    }

    @Override
    public void setupViews() {
        binding.verificationCodeImage.setOnClickListener(this);
        // Simulating the tap loads a fresh captcha through onClick whenever the views are set up.
        binding.verificationCodeImage.performClick();
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String verification = binding.verificationCodeInput.getText().toString().trim();
                sendCode(verification, phone);
            }
        });

        getController().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(binding.verificationCodeInput);
                // Emptying the field drops any captcha text left from an earlier entry.
                binding.verificationCodeInput.setText("");
            }
        }, 100);
    }

    public void startVerification(int type, String phone) {
        this.phone = phone;
        this.type = type;
        showInCurrentActivity();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.verificationCodeImage) {
            StringBuilder imageCodeUrl = new StringBuilder("http://");
            imageCodeUrl.append(RequestManager.getCurrentKey());
            imageCodeUrl.append("/app/captcha/captcha.php?imei=");
            imageCodeUrl.append(DeviceInfo.getDeviceId());
            // The time makes each address new, so the image loader shows no cached captcha.
            imageCodeUrl.append("&t=").append(System.currentTimeMillis());
            ImageLoader.load(getContext(), imageCodeUrl.toString(), (ImageView) view, R.drawable.ic_verification_default);
        }
    }

    private void sendCode(String code, String phone) {
        ProfileApi.sendSmsCode(getActivity(), type, phone, code, new ProfileApi.ResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, IOException e) {
                // A null response is ignored, so the dialog stays open with no message.
                if (response != null) {
                    // Success needs both a true result state and a non-null description; a success
                    // with no description takes the else branch and the dialog stays open.
                    if (response.getResultState() && response.getDescription() != null) {
                        ToastUtils.showToast(response.getDescription());
                        // Dispatched before the dismiss, with the same string that BindPhoneDialog
                        // and SignUpPhoneActivity match in dispatchEvent.
                        dispatchLocal("getVerificationSucceeded");
                        VerificationCodeDialog.this.dismiss();
                    } else {
                        ToastUtils.showToastNow(response.getDescription());
                    }
                }
            }
        });

    }


}
