/*
 * Lets the user bind a phone number with an SMS code. Get-code checks that the phone has exactly
 * 11 characters and opens a shared VerificationCodeDialog with type 3. When the
 * "getVerificationSucceeded" event arrives through dispatchEvent, a 120-second countdown locks the
 * get-code button. Confirm posts the code and phone to /user/binding.php. On success it marks the
 * current user as bound, posts a CodeEvent holding the phone, and dismisses. hintText is read in
 * setupViews and cleared on dismiss and detach, so only showWithHint shows a custom tip.
 */
package com.cylaria.abroad.shareLogin.login;

import android.os.CountDownTimer;
import android.view.View;

import com.cylaria.abroad.component.event.CodeEvent;
import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.KeyboardUtils;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.dongbysdk.utils.ValidationUtils;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.PhoneDialogBinding;

import java.io.IOException;

public class BindPhoneDialog extends BaseDialog<PhoneDialogBinding> {

    /**
     * Created on the first get-code tap and reused for later taps, with the current phone passed
     * to it each time.
     */
    private VerificationCodeDialog codeDialog;
    private String hintText;

    /**
     * The same 120 s resend countdown as sign-up. It starts only from dispatchEvent.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 100) {
        @Override
        public void onTick(long millis) {
            binding.getCodeButton.setEnabled(false);
            // Integer division drops the fraction: 119,950 ms shows "119s", and the last stretch
            // below 1000 ms shows "0s" until onFinish. With a 100 ms interval the label refreshes
            // about ten times a second.
            binding.getCodeButton.setText((millis / 1000) + "s");
        }

        @Override
        public void onFinish() {
            binding.getCodeButton.setEnabled(true);
            binding.getCodeButton.setText(R.string.huoquyanzhenma);
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_phone_dialog_layout;
    }

    @Override
    public void setupViews() {
        binding.getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = binding.phoneInput.getText().toString().trim();
                // Only exactly 11 characters pass; an empty string already fails the length test.
                // Any characters are accepted here. The stricter ValidationUtils check runs only
                // on confirm.
                if (phone.isEmpty() || phone.length() != 11) {
                    binding.phoneInput.requestFocus();
                    binding.phoneInput.setError(ResourceUtils.getString(R.string.shurudeshoujihaomageshibuzhengque), getAppContext().getResources().getDrawable(R.mipmap.ic_error_tips));
                    return;
                }
                if (codeDialog == null) {
                    codeDialog = new VerificationCodeDialog();
                }
                // Type 3 is passed through unchanged to ProfileApi.sendSmsCode.
                codeDialog.startVerification(3, phone);
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyAndBindPhone();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        getController().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(binding.phoneInput);
            }
        }, 500);

        // With no hint set, the built-in literal tip is shown.
        if (hintText != null) {
            binding.tipsText.setText(hintText);
        } else {
            binding.tipsText.setText("绑定手机更方便，更安全");
        }
    }

    /**
     * The hint must be stored before showing, because setupViews is where it is read.
     */
    public void showWithHint(String text) {
        hintText = text;
        showInCurrentActivity();
    }

    public void verifyAndBindPhone() {
        String code = binding.verifyCodeInput.getText().toString().trim();
        String phone = binding.phoneInput.getText().toString().trim();
        if (code.trim().isEmpty()) {
            binding.verifyCodeInput.requestFocus();
            binding.verifyCodeInput.setError(ResourceUtils.getString(R.string.qingshuruyanzhengma), getAppContext().getResources().getDrawable(R.mipmap.ic_error_tips));
            return;
        }

        // On failure the phone field is also emptied, so the user must retype the number after
        // requesting a code.
        if (!ValidationUtils.isValidPhone(phone)) {
            binding.phoneInput.requestFocus();
            binding.phoneInput.setError(ResourceUtils.getString(R.string.shurudeshoujihaomageshibuzhengque), getAppContext().getResources().getDrawable(R.mipmap.ic_error_tips));
            binding.phoneInput.setText("");
            return;
        }

        RequestParams params = RequestParams.newAsyncParams();
        params.addParam("code", code);
        params.addParam("phone", phone);

        // When success is false, nothing is shown and the dialog stays open.
        RequestManager.sendRequest(getActivity(), "/user/binding.php", params, new HttpCallback() {
            @Override
            public void onResponse(boolean success, String response, IOException e) {
                if (success) {
                    BaseResponse result = JsonUtils.fromJson(response, BaseResponse.class);
                    if (result.getResultState()) {
                        if (result.getDescription() != null) {
                            ToastUtils.showToastAgain(result.getDescription());
                        }
                        // Updates the local user flag, so BindPhoneCard.attachTo, which checks
                        // isBoundPhone, returns null afterwards.
                        UserManager.getCurrentUser().setBoundPhone(true);
                        CodeEvent event = new CodeEvent();
                        // The event carries the bound phone in data for whatever handles
                        // postEvent.
                        event.type = 2;
                        event.data = phone;
                        postEvent(event);
                        dismiss();
                    } else {
                        ToastUtils.showToastNow(result.getDescription());
                    }
                }
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        KeyboardUtils.hideKeyboard(binding.phoneInput);
        KeyboardUtils.hideKeyboard(binding.verifyCodeInput);
        // Clearing the hint here and in onDetach makes a later plain show fall back to the default
        // tip.
        hintText = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hintText = null;
    }

    @Override
    public boolean dispatchEvent(Object event) {
        // The SMS code was sent: start the resend countdown
        if ("getVerificationSucceeded".equals(event)) {
            countDownTimer.start();
            // Returning true keeps this event from reaching the base dispatcher.
            return true;
        }
        return super.dispatchEvent(event);
    }
}
